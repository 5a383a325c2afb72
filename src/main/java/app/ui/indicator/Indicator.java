/*
 * Base class for the dot indicators. The constructor fixes a square size with horizontal margins.
 * setIndicatorSelected scales the view up to 1.3 when it becomes selected and back to 1.0 when it
 * is deselected, and subclasses call it before swapping their own drawable. The scale stays in
 * place between changes because each animation fills after.
 */
package app.ui.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.quaderia.cryptoadvice.R;

public abstract class Indicator extends AppCompatImageView {
    public int size;
    public boolean selected = false;
    public boolean mustAnimateChange;


    public Indicator(Context context, int size, boolean mustAnimateChange) {
        super(context);
        this.size = size;
        this.mustAnimateChange = mustAnimateChange;

        // Fall back to the default size when none is given
        if (this.size == 0) {
            this.size = (int) getResources().getDimension(R.dimen.default_indicator_size);
        }

        // Square LinearLayout params of size by size pixels, centred vertically, with equal left
        // and right margins and none above or below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.size, this.size);
        int margins = getResources().getDimensionPixelSize(R.dimen.default_indicator_margins);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(margins, 0, margins, 0);
        setLayoutParams(lp);
    }

    public void setIndicatorSelected(boolean sel) {
        // Only a change of state animates. Passing the current value leaves the view untouched.
        if (selected != sel) {
            if (mustAnimateChange) {
                if (sel) {
                    scaleUp(150);
                } else {
                    scaleDown(150);
                }
            } else {
                if (sel) {
                    // A zero duration applies the new scale at once, but still through an
                    // animation, so fill-after keeps the result.
                    scaleUp(0);
                } else {
                    scaleDown(0);
                }
            }
            selected = sel;
        }
    }

    public final void scaleDown(int duration) {
        // Shrinks from 1.3 to 1.0 around the view's centre, since both pivots are 0.5 relative to
        // the view itself.
        ScaleAnimation animation = new ScaleAnimation(1.3F, 1.0F, 1.3F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    public final void scaleUp(int duration) {
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.3F, 1.0F, 1.3F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    public void setMustAnimateChange(boolean mustAnimateChange) {
        this.mustAnimateChange = mustAnimateChange;
    }
}
