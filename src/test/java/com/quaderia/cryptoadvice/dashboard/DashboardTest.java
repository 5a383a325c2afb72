/*
 * Opens the main screen on a fresh backend before each test and waits for the dashboard's load
 * chain to finish, then checks the levels, their locks, purchases, and the story viewers. The
 * chain's last request, to dashboard, brings the subscriptions that decide the locks, so setup
 * waits for one more such request and for the advance lock to show. Story viewers are built by the
 * test from the intents the dashboard starts. Frame callbacks are paused so story timers advance
 * only when the test moves the clock.
 */
package com.quaderia.cryptoadvice.dashboard;

import static com.quaderia.cryptoadvice.TestSupport.click;
import static com.quaderia.cryptoadvice.TestSupport.dialogMessage;
import static com.quaderia.cryptoadvice.TestSupport.last;
import static com.quaderia.cryptoadvice.TestSupport.layOut;
import static com.quaderia.cryptoadvice.TestSupport.row;
import static com.quaderia.cryptoadvice.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.TestSupport;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.quaderia.cryptoadvice.view.main.DashboardFragment;
import com.quaderia.cryptoadvice.view.main.ActivityViewStory;
import com.quaderia.cryptoadvice.view.main.ActivityViewStoryTwoOnly;
import com.quaderia.cryptoadvice.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import api.response.IntermediateAdviceResponse;
import app.client.core.session.AppSession;
import app.api.client.ApiService;
import app.mobile.core.api.ApiClient;
import backend.BackendServer;
import i.b.a.a.b;

/** Jobs 10 and 11: the dashboard's levels and locks, and the stories it opens. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private BackendServer backend;
    private ActivityMain activity;
    private NavController nav;

    @Before
    public void openDashboard() {
        // a backend of its own, so purchases made by other tests leave these locks alone
        backend = BackendServer.start();
        // Counted before the activity exists, so the wait below sees the activity's own request.
        int subscriptions = backend.requests("dashboard").size();
        activity = TestSupport.openMain();
        nav = Navigation.findNavController(activity, R.id.my_nav_host_fragment);
        // the subscriptions come last in the load chain
        TestSupport.await(() -> backend.requests("dashboard").size() > subscriptions
                && activity.findViewById(R.id.iv_advance_lock).getVisibility() == View.VISIBLE);
    }

    /**
     * Frames are unpaused even when a test fails while paused, so the next test's animations still
     * run. The server started in setup is stopped here.
     */
    @After
    public void stopBackend() {
        ShadowChoreographer.setPaused(false);
        backend.stop();
    }

    /**
     * Lays the list out before taking the row at position, because a RecyclerView that has not
     * been laid out has no child rows to return.
     */
    private View item(int list, int position) {
        return row(layOut(activity.findViewById(list), 400, View.MeasureSpec.AT_MOST), position);
    }

    /**
     * Every level request carries user 1. Labels, list sizes and locks follow the replies: 3 story
     * categories, 2 advance episodes, the intermediate level open and the advance level locked.
     */
    @Test
    public void levelsLoadInOrderWithLocksFromSubscriptions() {
        assertEquals(R.id.navigation_dashboard, nav.getCurrentDestination().getId());
        assertEquals(R.id.navigation_dashboard, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
        for (String path : new String[]{"story-category", "beginner-advice", "advance-advice", "intermediate-advice", "dashboard"}) {
            // The path is the assertion message, so a failure names the request that lacked the
            // user.
            assertEquals(path, "1", last(backend, path).get("user_id"));
        }
        assertEquals("Free", text(activity, R.id.tv_beginner_formation_label));
        assertEquals("Intermediate", text(activity, R.id.tv_determined_formation_label));
        assertEquals("Advance", text(activity, R.id.tv_advance_formation_label));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.option_recyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.advanceEpisodesRecyclerView)).getAdapter().getItemCount());
        // intermediate: active subscription; advance: expired one
        assertEquals(View.GONE, activity.findViewById(R.id.iv_determined_lock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_advance_lock).getVisibility());
    }

    /**
     * The advance level is locked, so its items answer with a toast and its episodes with a
     * dialog, both asking the user to buy. The intermediate level is open: its second episode
     * opens the video screen for chapter 22 of level 2, with content type 1.
     */
    @Test
    public void lockedLevelRefusesItsItemsAndAnOpenOneOpensTheChapter() {
        click(item(R.id.advanceRecyclerView, 0));
        assertEquals(activity.getString(R.string.buy_this_subscription), ShadowToast.getTextOfLatestToast());
        click(item(R.id.advanceEpisodesRecyclerView, 0));
        assertEquals(activity.getString(R.string.buy_this_subscription), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // Neither refusal navigated away.
        assertEquals(R.id.navigation_dashboard, nav.getCurrentDestination().getId());

        click(item(R.id.determinedEpisodesRecyclerView, 1));
        assertEquals(R.id.fragmentVideoView, nav.getCurrentDestination().getId());
        assertEquals(1, AppSession.contentType);
        assertEquals("22", nav.getBackStackEntry(R.id.fragmentVideoView).getArguments().getString("chapter_id"));
        assertEquals("2", nav.getBackStackEntry(R.id.fragmentVideoView).getArguments().getString("level_id"));
    }

    /**
     * A golden video needs both its level's subscription and its own purchase. The first buy
     * attempt goes unpaid and saves nothing. The approved attempt saves the transaction and
     * reloads the levels, after which the video's lock is gone.
     */
    @Test
    public void goldenVideoIsSavedOnlyOnceTheStoreCompletesItsPurchase() {
        // an advance subscription, and a golden video not bought yet (3102) viewed into its most-viewed pair
        Map<String, String> level = new HashMap<>();
        level.put("user_id", "1");
        level.put("productid", "3");
        level.put("productType", "level");
        level.put("transactionid", "GPA.advance-test");
        // Goes straight to the API, bypassing the screens. blockingFirst waits for each reply, so
        // the data is on the backend before a new activity loads it.
        ApiService api = new ApiClient().apiService;
        api.saveTransaction("id", "date", AppSession.getToken(), level).blockingFirst();
        for (int i = 0; i < 3; i++) api.incrementPopularity("id", "date", AppSession.getToken(), "1", "3102").blockingFirst();
        // A new main activity is built so the dashboard loads with the saved subscription and view
        // counts.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // the subscriptions, last in the load chain, unlock the advance level
        TestSupport.await(() -> ((DashboardFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment()).advanceUnlocked);
        // The video sits at row 1 of the advance list and still shows its own lock.
        assertEquals(View.VISIBLE, item(R.id.advanceRecyclerView, 1).findViewById(R.id.iv_golden_formation_lock).getVisibility());

        click(item(R.id.advanceRecyclerView, 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_now));
        // left unpaid: only the subscription above was saved
        assertEquals(1, backend.requests("save-transaction").size());

        // Counted before the second attempt, so the wait below can tell when the reload after
        // saving has reached the dashboard request.
        int reloads = backend.requests("dashboard").size();
        b.approveNextPurchase();
        click(item(R.id.advanceRecyclerView, 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_now).performClick();
        // saved, then the levels reload down to the subscriptions
        TestSupport.await(() -> backend.requests("dashboard").size() > reloads);
        Map<String, String> saved = last(backend, "save-transaction");
        assertEquals("3102", saved.get("productid"));
        assertEquals("golden formation", saved.get("productType"));
        assertTrue(saved.get("transactionid").startsWith("GPA."));
        assertEquals(View.GONE, item(R.id.advanceRecyclerView, 1).findViewById(R.id.iv_golden_formation_lock).getVisibility());
    }

    /**
     * Row 1 fetches category 2 in language 1 and opens ActivityViewStory. That viewer holds the
     * stories reversed, so it opens on the first story received as its last one. Reverse steps to
     * the second story received, skip steps back, and the viewer finishes only when that last
     * story's time runs out.
     */
    @Test
    public void storyCategoryOpensViewerThatStepsAndFinishesAfterTheLast() {
        click(item(R.id.option_recyclerView, 1));
        // The viewer intent appears asynchronously, after the stories request, so the test polls
        // for it.
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityViewStory.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", last(backend, "stories").get("cat_id"));
        assertEquals("1", last(backend, "stories").get("language_id"));

        // frames (and the stories' progress) only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        // Robolectric does not start the activity itself, so the viewer is built from the captured
        // intent.
        ActivityViewStory viewer = Robolectric.buildActivity(ActivityViewStory.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Tips-Never share your seed phrase", text(viewer, R.id.tv_title_view));
        viewer.findViewById(R.id.reverse).performClick();
        assertEquals("Tips-Use two-factor authentication", text(viewer, R.id.tv_title_view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        viewer.findViewById(R.id.skip).performClick();
        assertEquals("Tips-Never share your seed phrase", text(viewer, R.id.tv_title_view));
        // Skipping onto the last story must not, by itself, finish the viewer.
        assertFalse(viewer.isFinishing());
        // the last story's 10 s run out
        ShadowChoreographer.setPaused(false);
        // 11 s is just over the last story's 10 s segment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(viewer.isFinishing());
    }

    /**
     * The calendar icon first opens a story viewer. Once that viewer returns, the dashboard moves
     * to the calendar grid, and a tap on one of its rows starts the viewer for a single story by
     * id.
     */
    @Test
    public void calendarGridOpensAStory() {
        activity.findViewById(R.id.iv_calender).performClick();
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent first = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("1", last(backend, "calendar").get("language_id"));
        int calendars = backend.requests("calendar").size();

        // back from the viewer, the calendar's grid opens
        shadowOf(activity).receiveResult(first, Activity.RESULT_CANCELED, null);
        // The grid screen fetches the calendar again, and that second request shows it has loaded.
        TestSupport.await(() -> backend.requests("calendar").size() > calendars);
        assertEquals(R.id.calenderFragment, nav.getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.calendar), text(activity, R.id.dashboard_tv_title));
        // The grid's adapter arrives with the reply, so the test waits for it before tapping a
        // row.
        TestSupport.await(() -> ((RecyclerView) activity.findViewById(R.id.storiesRecyclerView)).getAdapter() != null);
        click(item(R.id.storiesRecyclerView, 1));

        // A grid row uses a plain startActivity, unlike the icon's startActivityForResult.
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertNotNull(story);
        assertEquals("902", story.getStringExtra("id"));
        // create() alone is enough here, because the title is already set during onCreate.
        ActivityViewStory viewer = Robolectric.buildActivity(ActivityViewStory.class, story).create().get();
        assertEquals("Calendar-Ethereum network upgrade", text(viewer, R.id.tv_title_view));

        // the dashboard tab leads back to the levels
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_dashboard, nav.getCurrentDestination().getId());
    }

    /**
     * A most-viewed row opens the chapter its entry names, not the chapter at the same position.
     * Entries that are null, or whose level cannot be found, are skipped without navigating.
     */
    @Test
    public void mostViewedTapOpensUnderItsOwnChapterAndSkipsAMissingEntryOrLevel() {
        DashboardFragment dashboard = (DashboardFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The real reply is kept so it can be restored after the broken one.
        IntermediateAdviceResponse loaded = dashboard.determinedResponse;
        // a reply with a null entry and no level: taps on either row do nothing
        dashboard.analyticsTracker.handleIntermediateResponse(new Gson().fromJson("{'status':'true','data':{'chapter_list':[],"
                + "'most_viewed_media':[null,{'id':'2101','golden_formation':'0','chapter_id':'21'}],'Level_data':[]}}", IntermediateAdviceResponse.class));
        click(item(R.id.determinedRecyclerView, 0));
        click(item(R.id.determinedRecyclerView, 1));
        assertEquals(R.id.navigation_dashboard, nav.getCurrentDestination().getId());

        // the second most viewed (2102, bought) belongs to the first chapter, not the second
        dashboard.analyticsTracker.handleIntermediateResponse(loaded);
        click(item(R.id.determinedRecyclerView, 1));
        // chapter_id 21 comes from the entry itself, and the video screen shows that chapter's
        // name.
        assertEquals("21", nav.getBackStackEntry(R.id.fragmentVideoView).getArguments().getString("chapter_id"));
        assertEquals("Reading charts", text(activity, R.id.tv_video_chName));
    }

    /**
     * The third story category holds a video and an image. After the test skips onto the video,
     * the leftover image segment must not move the title, and the viewer finishes still showing
     * the video.
     */
    @Test
    public void storySkippedOntoTheLastVideoStaysWhenTheImageSegmentEnds() {
        // Events: a video then an image, reversed, so the viewer opens on the video, last
        click(item(R.id.option_recyclerView, 2));
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ShadowChoreographer.setPaused(true);
        ActivityViewStory viewer = Robolectric.buildActivity(ActivityViewStory.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        viewer.findViewById(R.id.reverse).performClick();
        assertEquals("Events-Conference recap", text(viewer, R.id.tv_title_view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        viewer.findViewById(R.id.skip).performClick();
        assertEquals("Events-Live Q&A on Thursday", text(viewer, R.id.tv_title_view));
        // the image's segment, left running for the video, runs out, then the video's own
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("Events-Live Q&A on Thursday", text(viewer, R.id.tv_title_view));
        assertTrue(viewer.isFinishing());
    }

    /**
     * ActivityViewStoryTwoOnly gets the same extras. Skip and reverse move between the first two
     * stories; with the clock running, each segment ends in turn until the third story shows and
     * the viewer finishes.
     */
    @Test
    public void twoOnlyViewerStepsBackThenShowsEachStoryInTurn() {
        click(item(R.id.option_recyclerView, 1));
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the same extras; this viewer keeps the order received and opens on the first story
        intent.setClass(activity, ActivityViewStoryTwoOnly.class);
        ShadowChoreographer.setPaused(true);
        ActivityViewStoryTwoOnly viewer = Robolectric.buildActivity(ActivityViewStoryTwoOnly.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        viewer.findViewById(R.id.skip).performClick();
        assertEquals("Tips-Use two-factor authentication", text(viewer, R.id.tv_title_view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        viewer.findViewById(R.id.reverse).performClick();
        assertEquals("Tips-Never share your seed phrase", text(viewer, R.id.tv_title_view));
        // the three segments run out one after another
        ShadowChoreographer.setPaused(false);
        // 31 s is enough for all three segments to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Tips-Check the address twice", text(viewer, R.id.tv_title_view));
        assertTrue(viewer.isFinishing());
    }

    /**
     * A token the backend refuses makes the calendar request fail as an expired session, so the
     * main activity finishes and starts login.
     */
    @Test
    public void aCalendarRefusedForAnExpiredSessionLeadsToLogin() {
        AppSession.setToken("expired");
        AppSession.editor.commit();
        activity.findViewById(R.id.iv_calender).performClick();
        TestSupport.await(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
