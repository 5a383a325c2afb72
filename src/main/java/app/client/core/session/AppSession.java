/*
 * Static session store. init binds one SharedPreferences file and one shared Editor; every getter
 * reads preferences and every setter stages a value in editor. init has to run before any other
 * member, since both fields start null. A value staged by a setter stays invisible to the getters
 * until someone commits the editor. The class also holds the golden formation product table and
 * two screen helpers that touch only the Activity or TextView passed in.
 */
package app.client.core.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.HashMap;

import app.ui.text.ReadMoreLayoutListener;

/**
 * The signed-in user's session, kept in SharedPreferences. Setters only stage values in
 * {@link #editor}; callers commit.
 */
public class AppSession {

    /** Which content the video screens show: 1 = a level's chapters, 2 = a course's chapters. */
    public static int contentType;

    /**
     * Null until init runs, and every getter and setter dereferences these fields.
     */
    public static SharedPreferences preferences;
    /**
     * One editor is shared by all callers, so puts staged from different places pile up until any
     * one of them commits.
     */
    public static SharedPreferences.Editor editor;

    /** Golden formation price keys (golden_formation_price) and their in-app product ids. */
    private static final HashMap<String, String> products = new HashMap<>();

    static {
        // Builds three entries, tiers 1 to 3. For example, key "gf_tier_2" maps to the product id
        // ending in "golden_formation_tier_2".
        for (int tier = 1; tier <= 3; tier++) {
            products.put("gf_tier_" + tier, "com.quaderia.cryptoadvice.golden_formation_tier_" + tier);
        }
    }

    public static void init(Context context) {
        // The application context is used, so the preferences are not tied to the activity that
        // called init.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("CryptoAdvice", Context.MODE_PRIVATE);
        // Calling init again with the same instance keeps the existing editor and everything it
        // has staged. Only a different SharedPreferences instance gets a fresh editor.
        if (prefs != preferences) {
            preferences = prefs;
            editor = prefs.edit();
        }
    }

    public static String getToken() {
        // Getters return null for a key that was never committed, including one that is only
        // staged in editor.
        return preferences.getString("token", null);
    }

    public static void setToken(String token) {
        editor.putString("token", token);
    }

    public static String getUserId() {
        return preferences.getString("userId", null);
    }

    public static void setUserId(String userId) {
        editor.putString("userId", userId);
    }

    public static String getEmail() {
        return preferences.getString("email", null);
    }

    public static void setEmail(String email) {
        editor.putString("email", email);
    }

    public static void setUsername(String username) {
        editor.putString("userName", username);
    }

    /** "1" = English, "2" = French. */
    public static String getLanguageId() {
        return preferences.getString("languageId", null);
    }

    public static void setLanguageId(String languageId) {
        editor.putString("languageId", languageId);
    }

    /** Read by SplashActivity to open the main screen instead of the login. */
    public static void setLoggedIn(boolean loggedIn) {
        editor.putBoolean("userLogin", loggedIn);
    }

    /** A user with an active pack has reached the main screen: the same mark as a login. */
    public static void setSubscribed(boolean subscribed) {
        setLoggedIn(subscribed);
    }

    /** Title of the podcast episode last played (written by PodCastFragment). */
    public static String getAudioFileName() {
        return preferences.getString("audioFileName", null);
    }

    /** Id of the podcast episode last played (written by PodCastFragment). */
    public static String getCurrentMediaId() {
        return preferences.getString("audioId", null);
    }

    /**
     * Returns the shared map itself, so a caller's change is seen by every later reader.
     */
    public static HashMap<String, String> getProducts() {
        return products;
    }

    /** Logs out: everything stored for the user is removed. */
    public static void clearSession() {
        // SharedPreferences.Editor applies clear before any puts staged on the same editor, so
        // staged but uncommitted values are still written by this commit.
        editor.clear();
        editor.commit();
    }

    /** The video screens start in portrait and follow the sensor between the two portrait sides. */
    public static void applyScreenOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Keeps the full text in the view's tag (ToggleSpan restores it from there) and, once laid
     * out, cuts the text to maxLines (all lines when negative) followed by the clickable label.
     */
    public static void makeTextViewResizable(Context context, TextView textView, int maxLines, String label, boolean viewMore) {
        // toString drops any spans, so the tag holds the full text as plain characters.
        textView.setTag(textView.getText().toString());
        ViewTreeObserver observer = textView.getViewTreeObserver();
        // A new listener is added on every call, so calling this twice on one view registers two.
        observer.addOnGlobalLayoutListener(new ReadMoreLayoutListener(textView, maxLines, label, context, viewMore));
    }
}
