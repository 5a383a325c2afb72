/*
 * Listener receiving a logged-in flag followed by five profile strings.
 */
package app.callbacks;

public interface ProfileCallback {
    void onProfileResult(boolean isLoggedIn, String mName, String mImage, String rank, String id, String email);
}
