/*
 * Pins the preference keys AppSession uses by writing through its setters and reading the raw
 * keys, or the reverse. It also checks that the splash screen routes on the login flag and that
 * clearing the session changes the route.
 */
package com.quaderia.cryptoadvice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quaderia.cryptoadvice.view.SplashActivity;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.quaderia.cryptoadvice.view.main.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.client.core.session.AppSession;

/** The session values the app writes under one name and reads under another. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Builds the splash screen and runs the main looper one second ahead so its delayed hand-off
     * can happen. Returns the class name of the activity it started, after checking that the
     * splash finished itself.
     */
    private static String splashOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void loginFlagRoutesSplashUntilLogout() {
        AppSession.init(RuntimeEnvironment.getApplication());
        AppSession.setLoggedIn(true);
        // Committed so the preferences the splash reads already hold the flag.
        AppSession.editor.commit();
        assertEquals(ActivityMain.class.getName(), splashOpens());

        // clearSession drops the flag, so the same splash now sends the user to login.
        AppSession.clearSession();
        assertEquals(LoginActivity.class.getName(), splashOpens());
    }

    @Test
    public void keysReadRawByScreensMatchTheSetters() {
        AppSession.init(RuntimeEnvironment.getApplication());
        // written by VerifyAccountFragment / SubscriptionPackActivity, read raw by ProfileFragment / SplashActivity
        AppSession.setUsername("Anna Martin");
        AppSession.setSubscribed(true);
        // written raw by PodCastFragment, read back by PodcastAdapter / PodCastFragment
        AppSession.editor.putString("audioId", "2").putString("audioFileName", "Episode 2");
        // One commit on the shared editor covers everything queued on it before the raw reads
        // below.
        AppSession.editor.commit();

        assertEquals("Anna Martin", AppSession.preferences.getString("userName", null));
        assertTrue(AppSession.preferences.getBoolean("userLogin", false));
        assertEquals("2", AppSession.getCurrentMediaId());
        assertEquals("Episode 2", AppSession.getAudioFileName());
    }
}
