package app.ui.listener;

import com.google.android.exoplayer2.Player;
import com.quaderia.cryptoadvice.view.main.ActivityViewStory;

// Only the loading change is handled here; other events keep Player.EventListener's defaults.
public class StoryPlayerListener implements Player.EventListener {

    public final ActivityViewStory activity;

    public StoryPlayerListener(ActivityViewStory activityViewStory) {
        activity = activityViewStory;
    }

    @Override
    public void onIsLoadingChanged(boolean play) {
        // true moves to the next story; false reloads the story at the current storyIndex.
        if (play)
            activity.advance();
        else
            activity.loadStory(ActivityViewStory.storyIndex);
    }

}
