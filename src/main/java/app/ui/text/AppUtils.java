/*
 * Static helpers shared by the screens: request values, device facts, connectivity, activity
 * launch, text and email checks, session-message matching, date and playback-time formatting,
 * dialogs and toasts, and bottom navigation control. Every method is static and holds no state, so
 * the dialogs and Companion instances are only handles for calling them. Many methods are one-line
 * aliases that forward to a single implementation.
 */
package app.ui.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaderia.cryptoadvice.R;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * App-wide helpers, reached as AppUtils.AppDialogs, AppUtils.dialogs or AppUtils.Companion.
 */
public class AppUtils {

    /**
     * dialogs and AppUtils.Companion refer to one instance, while AppDialogs.Companion is a
     * separate one. This makes no difference, because no method reads instance state.
     */
    public static final AppDialogs dialogs = new AppDialogs();
    public static final AppDialogs Companion = dialogs;

    public static class AppDialogs {

        public static final AppDialogs Companion = new AppDialogs();

        // ---- request headers: every call sends a request id (X-Request-ID) and the date (Date)

        public static String getAppId() {
            // Returns a new random UUID string on every call; nothing is cached.
            return UUID.randomUUID().toString();
        }

        public static String getAppKey() {
            // A new formatter is made on each call, which avoids sharing a SimpleDateFormat across
            // threads. Locale.US keeps the day and month names in English, and the GMT zone keeps
            // the result independent of the device clock setting.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.format(new Date());
        }

        /**
         * Each alias below forwards to getAppId or getAppKey, so it yields either a fresh UUID or
         * the current GMT time string. None of them stores or reads any account, key or device
         * value.
         */
        public static String getApiKey() { return getAppId(); }
        public static String getApiSecret() { return getAppKey(); }
        public static String getAuthKey() { return getAppId(); }
        public static String getAuthValue() { return getAppKey(); }
        public static String getFaqKey() { return getAppId(); }
        public static String getFaqLanguage() { return getAppKey(); }
        public static String getApiUsername() { return getAppId(); }
        public static String getApiPassword() { return getAppKey(); }
        public static String getUsername() { return getAppId(); }
        public static String getPassword() { return getAppKey(); }
        public static String getUserId() { return getAppId(); }
        public static String getAuthToken() { return getAppKey(); }
        public static String getHeaderKey() { return getAppId(); }
        public static String getHeaderValue() { return getAppKey(); }
        public static String getPrimaryHeader() { return getAppId(); }
        public static String getSecondaryHeader() { return getAppKey(); }
        /**
         * This no-argument getDeviceId returns a random UUID, whereas the Activity overload below
         * returns the device's ANDROID_ID.
         */
        public static String getDeviceId() { return getAppId(); }
        public static String getDeviceName() { return getAppKey(); }

        // ---- device

        public static String getDeviceId(Activity activity) {
            return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        /** The first non-loopback address of the device (IPv4 or IPv6 as asked), or null. */
        public static String getDeviceIp(boolean useIPv4) {
            try {
                // Interfaces and addresses are walked in enumeration order, and the first match
                // wins. Any exception thrown during the walk is swallowed, and the method then
                // returns null.
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        // The instanceof result is compared with the flag: true keeps only IPv4
                        // addresses, and false keeps any address that is not IPv4.
                        if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                            String host = address.getHostAddress();
                            // An IPv6 scope suffix starting at '%' is cut off. IPv4 text has no
                            // '%', so indexOf gives -1 and the host is returned whole.
                            int zone = host.indexOf('%');
                            return zone < 0 ? host : host.substring(0, zone);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        public static boolean isNetworkAvailable(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager counts as offline instead of throwing.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        public static boolean isOnline(Context context) { return isNetworkAvailable(context); }
        public static boolean isConnected(Context context) { return isNetworkAvailable(context); }

        /** Starts the activity of the given class name and closes the calling one. */
        public static void launchActivity(Activity activity, String className) {
            try {
                // finish runs only after startActivity returns. If the class name does not
                // resolve, the calling activity stays open and the error is only printed.
                activity.startActivity(new Intent(activity, Class.forName(className)));
                activity.finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // ---- text checks

        public static boolean isEmpty(CharSequence text) {
            return TextUtils.isEmpty(text);
        }

        /**
         * Null and the empty string both count as empty, while text made only of whitespace counts
         * as not empty.
         */
        public static boolean isNotEmpty(String text) {
            return !TextUtils.isEmpty(text);
        }

        public static boolean isValid(String text) { return isNotEmpty(text); }

        public static boolean isInvalidEmail(CharSequence email) {
            // Null counts as invalid; otherwise the whole text must match Android's EMAIL_ADDRESS
            // pattern.
            return email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }

        /** The backend answers a missing or unknown token with "Session expired" / "Unauthorized". */
        public static boolean isSessionExpired(Context context, String message) {
            if (message == null) return false;
            // Lowercasing with Locale.ROOT makes the substring match ignore case, so "HTTP 401
            // Unauthorized" returns true.
            String text = message.toLowerCase(Locale.ROOT);
            return text.contains("session expired") || text.contains("unauthorized");
        }

        public static boolean isUnauthorized(Context context, String message) { return isSessionExpired(context, message); }
        public static boolean isAuthError(Context context, String message) { return isSessionExpired(context, message); }

        // ---- dates and times

        /** Server dates ("yyyy-MM-dd HH:mm:ss" unless told) as "dd MMM yyyy"; unparsable text is kept. */
        public static String formatDate(String date, String pattern) {
            try {
                // Parsing uses Locale.US while output uses the device locale, so the month names
                // follow the device language.
                Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
                return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(parsed);
            } catch (ParseException | NullPointerException e) {
                return date;
            }
        }

        public static String formatDate(String date) {
            // Text of up to ten characters is taken as a date only, and longer text as a date with
            // a time. Null picks the longer pattern and is then returned unchanged by the overload
            // above.
            return formatDate(date, date != null && date.length() <= 10 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
        }

        public static String formatDate(long millis, String pattern) {
            // No zone is set on this formatter, so it formats in the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
        }

        public static String formatTimestamp(long millis, String pattern) { return formatDate(millis, pattern); }

        /** A playback position in milliseconds as m:ss, or h:mm:ss from one hour on. */
        public static String formatTime(long millis) {
            // Integer division drops partial seconds. For 3,725,000 ms this gives 3,725 s, 1 hour
            // and (3,725 / 60) % 60 = 2 minutes with 5 seconds, producing "1:02:05". For 65,000 ms
            // the hour is 0 and the result is "1:05".
            long seconds = millis / 1000;
            long hours = seconds / 3600;
            long minutes = seconds / 60 % 60;
            return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
                    : String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
        }

        // ---- dialogs and messages

        public static void showDialog(Context context, String title, String message, boolean cancelable) {
            // The OK button has no listener, so pressing it only dismisses the dialog. cancelable
            // decides whether the back key can also close it.
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

        public static void show(Context context, String title, String message, boolean cancelable) { showDialog(context, title, message, cancelable); }
        public static void showAlert(Context context, String title, String message, boolean cancelable) { showDialog(context, title, message, cancelable); }
        public static void showAlertDialog(Context context, String title, String message, boolean cancelable) { showDialog(context, title, message, cancelable); }

        /** A failed request: no connection shows no_internet, anything else server_error. */
        public static void handleError(Context context, Resources resources, Throwable throwable) {
            // Subclasses of IOException, such as UnknownHostException and SocketTimeoutException,
            // also count as no connection. Every other throwable shows server_error.
            String message = resources.getString(throwable instanceof IOException ? R.string.no_internet : R.string.server_error);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        public static void showError(Context context, Resources resources, Throwable throwable) { handleError(context, resources, throwable); }

        // ---- bottom navigation bar

        /** Leaves no tab checked (used while a drawer page is shown). */
        public static void resetBottomNav(BottomNavigationView navigationView) {
            Menu menu = navigationView.getMenu();
            // Group 0 is made non-exclusive so that every item can be unchecked, then made
            // exclusive again so that later selection checks a single tab.
            menu.setGroupCheckable(0, true, false);
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setChecked(false);
            }
            menu.setGroupCheckable(0, true, true);
        }

        public static void setItemChecked(BottomNavigationView navigationView, int position) {
            // position is a zero-based menu index, and getItem throws for an index outside the
            // menu.
            navigationView.getMenu().getItem(position).setChecked(true);
        }

        public static void setBottomNavPosition(BottomNavigationView navigationView, int position) { setItemChecked(navigationView, position); }
        public static void selectNavItem(BottomNavigationView navigationView, int position) { setItemChecked(navigationView, position); }
        public static void selectNavigationItem(BottomNavigationView navigationView, int position) { setItemChecked(navigationView, position); }

        public static void setNavVisibility(BottomNavigationView navigationView, int visibility) {
            // visibility is a View constant such as View.VISIBLE or View.GONE, passed straight
            // through.
            navigationView.setVisibility(visibility);
        }

        public static void setNavigationVisibility(BottomNavigationView navigationView, int visibility) { setNavVisibility(navigationView, visibility); }
    }
}
