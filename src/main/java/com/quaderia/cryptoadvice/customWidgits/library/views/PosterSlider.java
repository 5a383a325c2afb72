/*
 * A ViewPager whose pages are built up front, one view per poster, and served by an anonymous
 * adapter that adds and removes those same view objects. Page removal and window detachment both
 * go through release, which frees the player of any PlayerView page.
 */
package com.quaderia.cryptoadvice.customWidgits.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;

import app.core.base.widget.slider.poster.Poster;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through posters. Setting new posters removes the old pages; a video page's player is
 * released when its page goes or the slider leaves the window.
 */
public class PosterSlider extends ViewPager {

    public PosterSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosters(List<Poster> posters) {
        // Every poster's view is created here, before the adapter exists, so all pages stay in
        // memory for the adapter's lifetime.
        final List<View> pages = new ArrayList<>();
        for (Poster poster : posters) {
            pages.add(poster.createView(getContext()));
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key returned by instantiateItem is the page view itself, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                release((View) object);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only pages still attached as children are released here; pages the adapter destroyed
        // earlier already went through release in destroyItem.
        for (int i = 0; i < getChildCount(); i++) {
            release(getChildAt(i));
        }
    }

    private static void release(View page) {
        // Pages that are not PlayerViews, and PlayerViews with no player, are left untouched.
        if (page instanceof PlayerView && ((PlayerView) page).getPlayer() != null) {
            ((PlayerView) page).getPlayer().release();
        }
    }
}
