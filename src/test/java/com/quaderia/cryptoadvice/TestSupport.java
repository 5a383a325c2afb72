/*
 * Helpers shared by the Robolectric tests: starting the backend replacement, driving the main
 * looper, seeding a logged-in session from the backend's data file, and short forms for clicking,
 * typing, reading text, dialogs, field errors and list rows. The waiting helpers alternate idling
 * the main looper with short real sleeps, because the backend is a real server whose replies take
 * real time.
 */
package com.quaderia.cryptoadvice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaderia.cryptoadvice.view.main.ActivityMain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.client.core.session.AppSession;
import backend.BackendServer;

/**
 * Shared test helpers. The backend replacement (stubs/backend) is seeded with a verified user:
 * user_id "1", token "7c3e4aad5d11a5c5c7195f3521a51332", e-mail anna.martin@example.com, password
 * Secret123 (active free and intermediate subscriptions); and an unverified one: user_id "2",
 * paul.durand@example.com, Secret123, token "2bc5666f98d2d11351f39b0e47b65ddd".
 */
public final class TestSupport {

    /**
     * Static, so one server serves every call of backend within the same class loader.
     */
    private static BackendServer backend;
    /**
     * The api.base.url value read right after the server started.
     */
    private static String url;

    private TestSupport() {
    }

    /** Starts the backend replacement once (per Robolectric sandbox), points "api.base.url" at it and returns it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start();
            url = System.getProperty("api.base.url");
        }
        // Set on every call, so a property overwritten since the start is restored to this
        // server's address.
        System.setProperty("api.base.url", url);
        return backend;
    }

    /** Runs the main looper until cond holds, for at most about 10 s. */
    public static void await(BooleanSupplier cond) {
        // 500 rounds of an idle plus a 20 ms sleep give the roughly 10 s limit; the condition is
        // checked after each idle, so one already true returns without sleeping.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("condition not met within 10 s");
    }

    /** Runs the main looper for about a second of real time, long enough for requests in flight to be answered. */
    public static void idleForReplies() throws InterruptedException {
        // 50 rounds of a 20 ms sleep then an idle make the second; unlike await it has no
        // condition and never fails.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Stores a logged-in session for the backend's first seeded user (stubs/backend/data.json), as a login does. */
    public static void logIn(Context context) {
        // The path is relative to the working directory; the first element of "users" is the
        // seeded user.
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/backend/data.json"))) {
            JsonObject user = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject();
            // init comes before the setters, and the commit at the end writes all of them
            // together.
            AppSession.init(context);
            AppSession.setToken(user.get("token").getAsString());
            AppSession.setUserId(user.get("user_id").getAsString());
            AppSession.setEmail(user.get("email").getAsString());
            AppSession.setUsername(user.get("name").getAsString());
            AppSession.setLanguageId(user.get("language").getAsString());
            AppSession.setLoggedIn(true);
            AppSession.editor.commit();
        } catch (IOException e) {
            // An unreadable file stops the test with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /** Logs the seeded user in (as logIn does) and opens the main screen. */
    public static ActivityMain openMain() {
        logIn(RuntimeEnvironment.getApplication());
        // The session is stored before the activity is built, so the main screen starts as a
        // logged-in user.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Gives the device an id, as a device always has one (Robolectric's has none); the forms send it. */
    public static void giveDeviceId(Context context) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0e7a1d4e63");
    }

    /** The form fields of the last request the backend received on path, or null if none. */
    public static Map<String, String> last(BackendServer backend, String path) {
        List<Map<String, String>> requests = backend.requests(path);
        // The last element is the latest request; for example, two saves to "update-profile" give
        // the second one's fields.
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }

    public static void click(View view) {
        view.performClick();
        // Idling after the click runs anything the click posted to the main looper before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Sets the text directly, with no key events, and does not idle the looper.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The error the text field's layout shows, or null. */
    public static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /** Waits until the list under root shows count rows, and returns it. */
    public static RecyclerView awaitList(View root, int id, int count) {
        await(() -> {
            RecyclerView list = root.findViewById(id);
            // The list or its adapter may not exist yet, so both are checked before the count.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        return root.findViewById(id);
    }

    /** Lays the list out 1080 px wide and height px high (a View.MeasureSpec mode) so its rows can be tapped. */
    public static RecyclerView layOut(RecyclerView list, int height, int mode) {
        // For example, layOut(list, 2000, AT_MOST) measures exactly 1080 px wide and up to 2000 px
        // high, then places the list at its measured height so rows get view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, mode));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so layOut
        // must come first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
