/*
 * Robolectric tests that drive the podcast flow end to end. A shared helper opens the podcast
 * screen from the end drawer, taps the first episode, and then runs MediaPlayerService itself with
 * the intent the activity started. Every playback test therefore begins with audio under way and
 * the activity bound to the same service instance the test holds. The tests act through the card's
 * button, the notification's first action, call state, audio focus callbacks, seek bar touches and
 * navigation, then read back player state, icons and texts. A separate test starts the messaging
 * service with a raw message intent and follows its notification to the splash screen.
 */
package com.quaderia.cryptoadvice.podcast;

import static com.quaderia.cryptoadvice.TestSupport.await;
import static com.quaderia.cryptoadvice.TestSupport.awaitList;
import static com.quaderia.cryptoadvice.TestSupport.backend;
import static com.quaderia.cryptoadvice.TestSupport.click;
import static com.quaderia.cryptoadvice.TestSupport.layOut;
import static com.quaderia.cryptoadvice.TestSupport.openMain;
import static com.quaderia.cryptoadvice.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.SplashActivity;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.quaderia.cryptoadvice.view.main.services.MediaPlayerService;
import com.quaderia.cryptoadvice.view.main.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Map;

/** Jobs 20 and 21: the podcast list, background playback with its notification, push messages. */
@RunWith(RobolectricTestRunner.class)
public class PodcastTest {

    /**
     * The shadow of this application captures started services and supplies the binder handed out
     * on bind; the helper relies on both.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The next three fields are only set by playFirstEpisode, so shownIcon and the assertions need
     * that helper to run first.
     */
    private ActivityMain main;
    private ServiceController<MediaPlayerService> service;
    private RecyclerView list;

    /** Opens the podcast screen from the drawer and taps the first episode; the service runs as the system would run it. */
    private String playFirstEpisode() {
        // This is called before the activity opens; the first test later calls backend() again to
        // read the get-podcast request this run recorded.
        backend();
        main = openMain();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.END, false);
        click(main, R.id.rb_podcast);
        // This guard confirms the podcast destination is current before the list is looked up.
        assertEquals(R.id.navigation_podcast, Navigation.findNavController(main, R.id.my_nav_host_fragment).getCurrentDestination().getId());
        // The list is laid out with a 1600 AT_MOST height so its rows exist as children and can be
        // read and clicked by index.
        list = layOut(awaitList(main.getWindow().getDecorView(), R.id.podAudioRecyclerView, 3), 1600, View.MeasureSpec.AT_MOST);
        // Checking the second title confirms the rows follow the backend's order before row 0 is
        // tapped.
        assertEquals("Episode 2: Stablecoins explained", title(list.getChildAt(1)).getText().toString());

        // The service is built but not yet created, because its binder must be registered before
        // the tap binds to it.
        service = Robolectric.buildService(MediaPlayerService.class);
        // Any bind to MediaPlayerService now receives this controller's binder, so the activity
        // and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service.get().binder);
        click(list.getChildAt(0));
        // The tap only requests a start; the shadow holds that intent and the test delivers it
        // itself.
        Intent started = shadowOf(app).getNextStartedService();
        String url = started.getStringExtra("media");
        // This registers a 60000 ms duration with no preparation delay for the episode URL, which
        // is where the 1:00 end time comes from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The service is created first, then given the captured intent as start id 1.
        service.withIntent(started).create().startCommand(0, 1);
        await(() -> main.mediaService != null && main.mediaService.isPlaying());
        // Idling the main looper flushes the UI updates that playback posted.
        shadowOf(Looper.getMainLooper()).idle();
        return url;
    }

    private static TextView title(View row) {
        return row.findViewById(R.id.item_pod_tv_pod_file_name);
    }

    /**
     * This returns the resource id the button's drawable was created from, so icons are compared
     * by id rather than by pixels.
     */
    private int shownIcon(int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawerOpensTheListAndATapPlaysTheEpisode() {
        String url = playFirstEpisode();
        // These are the parameters of the first get-podcast request.
        Map<String, String> sent = backend().requests("get-podcast").get(0);
        assertEquals("7c1f3a9e52b84d06a1e5c3f79b2d4e60", sent.get("token"));
        assertEquals("1", sent.get("user_id"));
        assertTrue(url.endsWith("uploads/podcast/episode1.mp3"));
        // The player's source matches the URL carried by the start intent, which shows the service
        // plays what the tap sent.
        assertEquals(DataSource.toDataSource(url), shadowOf(service.get().player).getDataSource());

        assertEquals(View.VISIBLE, main.findViewById(R.id.playerLayout).getVisibility());
        assertEquals("Episode 1: Why Bitcoin has value", text(main, R.id.tv_podcast_audio_file_name));
        // 60000 ms formats as 1:00.
        assertEquals("1:00", text(main, R.id.tv_ending_time));
        assertEquals(R.drawable.ic_pause, shownIcon(R.id.btn_play_pause));
        // The playing row's title is tinted orange.
        assertEquals(main.getColor(R.color.color_orange), title(list.getChildAt(0)).getCurrentTextColor());
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Episode 1: Why Bitcoin has value", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pausesAndResumesFromTheCardTheNotificationAndAroundACall() {
        playFirstEpisode();
        MediaPlayerService player = service.get();
        click(main, R.id.btn_play_pause);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play, shownIcon(R.id.btn_play_pause));

        // the notification now offers play; its action resumes playback and the card follows
        Notification paused = shadowOf(player).getLastForegroundNotification();
        // The first action's saved intent is delivered as start id 2, as the system would deliver
        // it on a tap; here it acts as play.
        service.withIntent(shadowOf(paused.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        await(player::isPlaying);
        assertEquals(R.drawable.ic_pause, shownIcon(R.id.btn_play_pause));

        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // A ringing call pauses playback, and returning to idle resumes it only because the call
        // caused the pause.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(player.isPlaying());

        // a pause that no call caused is not undone when a call ends
        player.pausePlayback();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(player.isPlaying());
    }

    @Test
    public void aReceivedMessageIsNotifiedAndOpensTheSplash() throws Exception {
        // The message is carried the way Firebase delivers it, with the notification title and
        // body under the gcm.n keys.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.n.title", "Market update").putExtra("gcm.n.body", "Bitcoin crossed 100k");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // The notification is looked up under id 0.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Market update", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bitcoin crossed 100k", shown.extras.getString(Notification.EXTRA_TEXT));
        // Firing the content intent and idling should start SplashActivity.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationPauseKeepsTheServiceAndPlayStreamsAgainAfterTheFocusWasLost() {
        playFirstEpisode();
        MediaPlayerService player = service.get();
        // the notification's actions carry no track: pause pauses, and the service does not stop itself
        Notification playing = shadowOf(player).getLastForegroundNotification();
        // Here the same first action pauses playback, which shows that the action toggles with the
        // current state.
        service.withIntent(shadowOf(playing.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        await(() -> !player.isPlaying());
        // The service must not stop itself on pause, or the later play action would have no player
        // to resume.
        assertFalse(shadowOf(player).isStoppedBySelf());

        // another app takes the audio for good, then for a moment
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        Notification paused = shadowOf(player).getLastForegroundNotification();
        // After both losses, the refreshed notification's first action (start id 3) must still
        // start playback again.
        service.withIntent(shadowOf(paused.actions[0].actionIntent).getSavedIntent()).startCommand(0, 3);
        await(player::isPlaying);
    }

    @Test
    public void theTimeRunsOnAfterASeekBarDragLongerThanASecond() {
        playFirstEpisode();
        SeekBar bar = main.findViewById(R.id.audioSeekBar);
        int width = bar.getWidth();
        // The touch goes down at a tenth of the width and moves to a third, then is held two
        // seconds, longer than one second, before it is released.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 10f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, width / 3f, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, width / 3f, 5, 0));
        // The time shown at release is kept; three seconds later it must have moved on while
        // playback continues.
        String released = text(main, R.id.tv_initial_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(service.get().isPlaying());
        assertNotEquals(released, text(main, R.id.tv_initial_time));
    }

    @Test
    public void aPodcastScreenLeftWhilePlayingNoLongerFollowsThePlayer() {
        playFirstEpisode();
        // References to the views are kept so they can be checked after the screen is left.
        TextView time = main.findViewById(R.id.tv_initial_time);
        ImageView button = main.findViewById(R.id.btn_play_pause);
        click(main, R.id.navigation_formation);
        String left = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The old screen's time stays frozen after leaving it, even though playback goes on.
        assertEquals(left, time.getText().toString());

        // a pause from the notification leaves the old screen's button alone
        Notification playing = shadowOf(service.get()).getLastForegroundNotification();
        service.withIntent(shadowOf(playing.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The old button still shows pause, so the screen no longer follows the player's state.
        assertEquals(R.drawable.ic_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
