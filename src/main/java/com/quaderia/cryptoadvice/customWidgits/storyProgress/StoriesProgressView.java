/*
 * Builds one equally weighted progress bar per story and drives them: startStories fills the
 * earlier bars and starts one, reverse empties the running bar and steps back, and pause and
 * resume flip the current bar's animation. The state fields are public, and each bar's
 * StoryAdvancer receives this view. setStoriesCount must run before the other methods, which index
 * progressBars.
 */
package com.quaderia.cryptoadvice.customWidgits.storyProgress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quaderia.cryptoadvice.R;

import app.ui.progress.PausableProgressBar;
import app.ui.progress.StoryAdvancer;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of PausableProgressBars, one per story. Each bar's StoryAdvancer moves the row on when
 * the bar ends; current is set by the bar that starts.
 */
public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void advance();
    }

    public List<PausableProgressBar> progressBars = new ArrayList<>();
    public int current = 0;
    public boolean reverseStart, skipStart, complete;
    public StoriesListener storiesListener;

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        // Old bars leave the layout and the list together, so a second call rebuilds the row
        // rather than appending to it.
        removeAllViews();
        progressBars.clear();
        for (int i = 0; i < count; i++) {
            PausableProgressBar bar = new PausableProgressBar(getContext());
            // Each bar's StoryAdvancer gets this view and the bar's own index.
            bar.listener = new StoryAdvancer(this, i);
            // Width 0 with weight 1 splits the row evenly; with 4 stories each bar gets a quarter
            // of the width less its 2-pixel side margins.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(2, 0, 2, 0);
            addView(bar, params);
            progressBars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        for (PausableProgressBar bar : progressBars) {
            bar.duration = duration;
        }
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    /**
     * Fills the bars before from and starts the bar at from.
     */
    public void startStories(int from) {
        // from must be a valid index: from 0 fills nothing and starts the first bar, while from 2
        // fills bars 0 and 1 in the active colour and starts bar 2.
        for (int i = 0; i < from; i++) {
            stop(progressBars.get(i), R.color.progress_max_active);
        }
        progressBars.get(from).start();
    }

    /**
     * Empties the running bar and lets its StoryAdvancer step back to the one before.
     */
    public void reverse() {
        // Ignored while a reverse is already under way, after complete is set, or when current is
        // negative.
        if (reverseStart || complete || current < 0) return;
        reverseStart = true;
        PausableProgressBar bar = progressBars.get(current);
        // stop detaches the animation's listener, so the bar's StoryAdvancer is then called
        // directly to make the step back.
        stop(bar, R.color.progress_secondary);
        ((StoryAdvancer) bar.listener).advance();
    }

    public void pause() {
        PausableProgressBar.PausableAnimation animation = progressBars.get(current).animation;
        if (animation != null) {
            animation.pauseOffset = 0;
            animation.paused = true;
        }
    }

    public void resume() {
        PausableProgressBar.PausableAnimation animation = progressBars.get(current).animation;
        if (animation != null) animation.paused = false;
    }

    public void destroy() {
        for (PausableProgressBar bar : progressBars) {
            if (bar.animation != null) {
                // The listener is detached before cancel, so cancelling reports to no one.
                bar.animation.setAnimationListener(null);
                bar.animation.cancel();
            }
        }
    }

    /**
     * Shows the bar full or empty in the given colour and ends its animation without telling its
     * listener.
     */
    private static void stop(PausableProgressBar bar, int color) {
        bar.maxProgress.setBackgroundResource(color);
        bar.maxProgress.setVisibility(VISIBLE);
        if (bar.animation != null) {
            bar.animation.setAnimationListener(null);
            bar.animation.cancel();
        }
    }
}
