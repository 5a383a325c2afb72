/*
 * Moves a story view between progress segments when a segment's animation ends. It either steps
 * back one segment or starts the next one, and reports each move to the view's listener. Each
 * instance carries its own segment index, which PausableProgressBar copies into the view's current
 * position when that segment starts.
 */
package app.ui.progress;

import android.view.View;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.customWidgits.storyProgress.StoriesProgressView;

public class StoryAdvancer implements PausableProgressBar.ProgressListener {

    public final StoriesProgressView view;

    public final int index;

    public StoryAdvancer(StoriesProgressView v, int index) {
        view = v;
        this.index = index;
    }

    public void advance() {
        if (view.reverseStart) {
            if (view.storiesListener != null) {
                view.storiesListener.onPrev();
            }
            PausableProgressBar p = null;
            int pos = view.current-1;
            if((pos)>=0){
                // Reset the previous bar and step back to it
                p = view.progressBars.get(pos);
                p.maxProgress.setBackgroundResource(R.color.progress_secondary);
                p.maxProgress.setVisibility(View.VISIBLE);
                // Clearing the listener before cancelling keeps the cancelled animation's end
                // callback from running advance again.
                if (p.animation!=null) {
                    p.animation.setAnimationListener(null);
                    p.animation.cancel();
                }
                // The pre-decrement makes current equal pos, so the previous bar restarts. At
                // position 0 the current bar restarts instead.
                p = view.progressBars.get(--view.current );
            }else{
                p = view.progressBars.get(view.current);
            }
            p.start();
            view.reverseStart = false;
        } else {
            final int next = view.current + 1;
            // With three bars and current at 2, next is 3, which is past the last index, so the
            // view is marked complete.
            if (next <= (view.progressBars.size() - 1)) {
                if( view.storiesListener!=null){
                    view.storiesListener.onNext();
                }
                view.progressBars.get(next).start();
            } else {
                view.complete = true;
                if( view.storiesListener!=null) {
                    view.storiesListener.advance();
                }
            }
            view.skipStart = false;
        }
    }
}
