/*
 * A single story progress segment. The inflated layout holds a front bar and a full-length bar,
 * and start() grows the front bar horizontally from zero to full width over duration milliseconds.
 * When growth starts, the listener's index becomes the story view's current position. When it
 * ends, the listener moves to the next or previous segment. A pause flag inside the animation
 * freezes progress by shifting its start time.
 */
package app.ui.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.quaderia.cryptoadvice.R;

/**
 * ProgressBar component which can be paused and resumed, also supports callbacks for events.
 */
public final class PausableProgressBar extends FrameLayout {
    public View frontProgress;
    public View maxProgress;
    public long duration = 2000L;
    public ProgressListener listener;
    /**
     * Animation of the latest run. It is replaced on every start(), and StoryAdvancer reads it to
     * cancel a segment.
     */
    public PausableAnimation animation;

    public interface ProgressListener {
    }

    public class PausableAnimation extends ScaleAnimation {

        public long pauseOffset = 0;
        public boolean paused = false;

        public PausableAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
            // While paused, keep moving the start time so the progress stays where it was
            if (paused && pauseOffset == 0) {
                // Records the elapsed time once, on the first paused frame. For example, 800 ms
                // into a 2000 ms run gives an offset of 800.
                pauseOffset = currentTime - getStartTime();
            }
            if (paused) {
                // Moving the start time forward on every frame holds the elapsed time at the
                // offset, so in that example the bar stays at 40%.
                setStartTime(currentTime - pauseOffset);
            }

            return super.getTransformation(currentTime, outTransformation, scale);
        }
    }

    public PausableProgressBar(Context context) {
        super(context, null, 0);

        LayoutInflater.from(context).inflate(R.layout.pausable_progress, this);
        frontProgress = findViewById(R.id.front_progress);
        maxProgress = findViewById(R.id.max_progress);
    }

    /**
     * Start the progress from the beginning.
     */
    public void start() {
        // Hides the full-length bar so that only the growing front bar shows.
        maxProgress.setVisibility(View.GONE);

        // X scales from 0 to 1 pivoted at absolute x 0, so the bar fills from left to right. Y
        // stays at 1.
        animation = new PausableAnimation(0, 1f, 1f, 1f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                frontProgress.setVisibility(View.VISIBLE);
                // The listener is cast to StoryAdvancer, and its index marks this segment as the
                // view's current one.
                if (listener != null) {
                    ((StoryAdvancer) listener).view.current = ((StoryAdvancer) listener).index;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the run hands control to StoryAdvancer.advance, which starts a
                // neighbouring segment or marks the view complete.
                if (listener != null) {
                    ((StoryAdvancer) listener).advance();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Keeps the bar full after the run instead of letting it snap back to empty.
        animation.setFillAfter(true);
        frontProgress.startAnimation(animation);
    }
}
