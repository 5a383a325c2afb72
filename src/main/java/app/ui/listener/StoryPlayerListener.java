package app.ui.listener;

import com.quaderia.cryptoadvice.view.main.ActivityViewStory;

import i.e.a.b.h1.d0;
import i.e.a.b.j1.h_2;
import i.e.a.b.n0;
import i.e.a.b.p0;
import i.e.a.b.q0;
import i.e.a.b.z;

// Only the playing-state change is handled here; other events go to the default implementations in q0.
public class StoryPlayerListener implements p0.b {

    /**
     * The activity argument is not kept; the handler below reaches the story view through
     * ActivityViewStory's static fields.
     */
    public StoryPlayerListener(ActivityViewStory activityViewStory) {
    }

    @Override
    public void a(n0 error) {
        q0.a(this, error);
    }

    @Override
    public void b(int state) {
        q0.b(this, state);
    }

    @Override
    public void c(int state) {
        q0.c(this, state);
    }

    @Override
    public void b(boolean play) {
        // true moves to the next story; false reloads the story at the current storyIndex.
        if (play)
            ActivityViewStory.storiesView.advance();
        else
            ActivityViewStory.storiesView.loadStory(ActivityViewStory.storyIndex);
    }

    @Override
    @Deprecated
    public void a(i.e.a.b.x0 timeline, Object manifest, int reason) {
        q0.a(this, timeline, manifest, reason);
    }

    @Override
    public void a(d0 trackGroups, h_2 trackSelections) {
        q0.a(this, trackGroups, trackSelections);
    }

    /**
     * Unlike the other callbacks, this one does nothing and is not forwarded to q0.
     */
    @Override
    public void a(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void a(int repeatMode) {
        q0.a(this, repeatMode);
    }

    @Override
    public void d(boolean isScrolling) {
        q0.a(this, isScrolling);
    }

    @Override
    public void a(z playbackParameters) {
        q0.a(this, playbackParameters);
    }

    @Override
    public void a() {
        q0.a(this);
    }

    @Override
    public void c(boolean isScrolling) {
        q0.c(this, isScrolling);
    }

    @Override
    public void a(i.e.a.b.x0 timeline, int reason) {
        q0.a(this, timeline, reason);
    }

}
