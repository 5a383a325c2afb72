/*
 * Listener receiving a logged-in flag followed by six profile strings.
 */
package app.callbacks;

public interface SocialLoginCallback {
    void onLoginResult(boolean isLoggedIn, String mName, String mImage, String id, String email, String socialLink, String phoneNumber);
}
