/*
 * A single Robolectric run on a 360x640 dp xhdpi screen that starts the backend replacement,
 * launches SplashActivity, waits for its image, then follows the activity it starts next. save
 * draws each screen into a bitmap and writes it as a PNG. Native graphics mode is set so the drawn
 * bitmaps hold real pixels.
 */
package com.quaderia.cryptoadvice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.quaderia.cryptoadvice.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its users do, in its host (Robolectric): the backend replacement, then
 * SplashActivity; prints the screen it opens and writes a PNG of it to target/screenshots/.
 * Run by README's start command only (its name is not a test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.backend();
        System.out.println("backend replacement at " + System.getProperty("api.base.url"));
        // Robolectric's device has no ANDROID_ID, so one is given before the app reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is saved only once its image is set, so the picture shows it.
        TestSupport.await(() -> ((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable() != null);
        save(splash, "splash");
        // Advancing the main looper's clock by 1.1 s lets work the splash posted with a delay up
        // to that long run; the next screen is expected to start within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next activity is built from the class name in the captured intent, and the intent
        // itself is passed so its extras reach it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SplashActivity opened " + screen.getClass().getName() + "; picture: " + save(screen, "start"));
    }

    private static String save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so save needs an activity that has been
        // set up and laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out.getPath();
    }
}
