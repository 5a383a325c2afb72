/*
 * Drives the sign-in journey under Robolectric against the backend that TestSupport provides. Each
 * test starts at the splash screen and advances the main looper past its delay. It then builds
 * whichever activity the previous one started, using next. Input goes through TestSupport's type
 * and click helpers. Each test checks both what the screens show and the fields the backend
 * recorded, read through last and requests. The static helpers openLogin, next, screen and
 * enterOtp are reused by PackTest, so their order of steps matters there as well.
 */
package com.quaderia.cryptoadvice.login;

import static com.quaderia.cryptoadvice.TestSupport.click;
import static com.quaderia.cryptoadvice.TestSupport.error;
import static com.quaderia.cryptoadvice.TestSupport.last;
import static com.quaderia.cryptoadvice.TestSupport.text;
import static com.quaderia.cryptoadvice.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.TestSupport;
import com.quaderia.cryptoadvice.view.SplashActivity;
import com.quaderia.cryptoadvice.view.login.ActivityTermsOfUse;
import com.quaderia.cryptoadvice.view.login.InstagramActivity;
import com.quaderia.cryptoadvice.view.login.LinkedInLoginActivity;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.quaderia.cryptoadvice.view.pack.SubscriptionPackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.client.core.session.AppSession;
import backend.BackendServer;

/** Jobs 1-6: splash, login, sign-up, social sign-up, OTP and the terms from sign-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = TestSupport.backend();
    }

    /** The activity the given one started, created as the system would. */
    static Activity next(Activity from) {
        // Robolectric removes the intent from the started-activity queue here, so a second call
        // sees the activity started after it, or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a clear message when the previous screen started nothing, instead of a
        // NullPointerException on getComponent.
        assertNotNull("no activity started", intent);
        try {
            // The class is loaded from the intent's component name, and the same intent is passed
            // in so extras reach the new activity. setup() carries it through create, start and
            // resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class means the app started something not on the test classpath, so it
            // fails the test.
            throw new AssertionError(e);
        }
    }

    /** The app started as its users start it, on a device with an id (the forms send it). */
    static SplashActivity launch() {
        // The device id must exist before the splash is built, because the login and sign-up forms
        // send it in their requests.
        TestSupport.giveDeviceId(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static LoginActivity openLogin() {
        SplashActivity splash = launch();
        // Runs the main-looper tasks due within one second, which lets the splash start the login
        // activity that next then picks up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return (LoginActivity) next(splash);
    }

    static int screen(Activity activity) {
        // Sign-in, sign-up, OTP and update-e-mail are destinations of this one nav host, so the
        // current destination id tells which form is showing.
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_login);
        return nav.getCurrentDestination().getId();
    }

    @Test
    public void splashShowsItsImageThenLoginAndAfterLoginTheMainScreen() {
        SplashActivity splash = launch();
        // The image is loaded asynchronously, so the test waits for a drawable before advancing
        // the clock.
        TestSupport.await(() -> ((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        LoginActivity login = (LoginActivity) next(splash);
        // The splash finishes itself when it hands over, so Back does not return to it.
        assertTrue(splash.isFinishing());

        type(login, R.id.tiet_login_email, "anna.martin@example.com");
        type(login, R.id.tiet_login_password, "Secret123");
        click(login, R.id.btn_login);
        TestSupport.await(login::isFinishing);
        // The password reaches the backend exactly as typed.
        assertEquals("Secret123", last(backend, "login").get("password"));
        assertEquals(ActivityMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // This new splash finds the session saved by the login above and goes straight to the main
        // screen instead of the login screen.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(ActivityMain.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrMalformedFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = openLogin();
        int sent = backend.requests("login").size();
        // Empty e-mail is checked first; the password error is not expected yet.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.error_message_email_empty), error(login, R.id.til_login_email));
        // Lacking a dot after the domain, this address fails the format check.
        type(login, R.id.tiet_login_email, "anna.martin@example");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.error_message_invalid_email_format), error(login, R.id.til_login_email));
        type(login, R.id.tiet_login_email, "anna.martin@example.com");
        click(login, R.id.btn_login);
        // Once the e-mail is valid its error is cleared and the empty password is reported
        // instead.
        assertNull(error(login, R.id.til_login_email));
        assertEquals(login.getString(R.string.error_message_password_empty), error(login, R.id.til_login_password));
        // Local validation failures never reach the backend.
        assertEquals(sent, backend.requests("login").size());

        type(login, R.id.tiet_login_password, "Wrong123");
        click(login, R.id.btn_login);
        // The backend's refusal arrives asynchronously and is shown only as a toast, so the test
        // polls for it.
        TestSupport.await(() -> "Invalid e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Fills the sign-up form of a new user; the terms are left to the caller. */
    private LoginActivity signUpForm(String email) {
        LoginActivity login = openLogin();
        // Moves to the sign-up destination inside the same LoginActivity; the fields below belong
        // to that fragment.
        click(login, R.id.tv_sign_up);
        type(login, R.id.tiet_person_name, "Lea Petit");
        type(login, R.id.tiet_signup_email, email);
        type(login, R.id.tiet_signup_password, "Secret123");
        type(login, R.id.tiet_confirm_password, "Secret123");
        return login;
    }

    static void enterOtp(BackendServer backend, LoginActivity login, String email) {
        // Both conditions are needed because the screen can change before the backend has
        // generated the OTP for this address.
        TestSupport.await(() -> screen(login) == R.id.verifyAccountFragment && backend.otp(email) != null);
        // The OTP is read back from the backend, so the test never depends on how it is generated.
        type(login, R.id.tiet_otp, backend.otp(email));
        click(login, R.id.btn_verify_email);
    }

    @Test
    public void signUpThenVerifyTheOtpOpensThePacks() {
        LoginActivity login = signUpForm("lea.petit@example.com");
        // Confirmation differs by its last character, so only the mismatch error applies.
        type(login, R.id.tiet_confirm_password, "Secret12");
        click(login, R.id.btn_register);
        assertEquals(login.getString(R.string.error_message_password_not_match), error(login, R.id.til_confirm_password));
        type(login, R.id.tiet_confirm_password, "Secret123");
        click(login, R.id.btn_register);
        // With matching passwords, unaccepted terms are reported as a toast rather than a field
        // error.
        assertEquals(login.getString(R.string.error_message_accept_terms), ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a sign-up request for this address.
        assertTrue(backend.requests("signup").stream().noneMatch(f -> f.get("email").equals("lea.petit@example.com")));

        // Both boxes must be ticked before registration proceeds.
        click(login, R.id.cb_terms_of_uses);
        click(login, R.id.cb_privacy_policy);
        click(login, R.id.btn_register);
        enterOtp(backend, login, "lea.petit@example.com");
        TestSupport.await(login::isFinishing);
        assertEquals("lea.petit@example.com", last(backend, "email_verification").get("email"));
        SubscriptionPackActivity pack = (SubscriptionPackActivity) next(login);
        // The subscribe button becomes visible only once the packs have loaded.
        TestSupport.await(() -> pack.findViewById(R.id.tv_subscribe).getVisibility() == View.VISIBLE);
        pack.viewPager.setCurrentItem(0);
        click(pack, R.id.tv_subscribe);
        // Subscribing to the first pack finishes the pack screen; the relaunch below then proves
        // the session was kept.
        TestSupport.await(pack::isFinishing);

        // relaunched, the app opens the main screen again
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(ActivityMain.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "fr")
    public void aFrenchSignUpSendsFrenchAndResendSendsANewOtpToTheSignedUpAddress() {
        LoginActivity login = signUpForm("marc.roux@example.com");
        click(login, R.id.cb_terms_of_uses);
        click(login, R.id.cb_privacy_policy);
        click(login, R.id.btn_register);
        TestSupport.await(() -> screen(login) == R.id.verifyAccountFragment);
        // With the "fr" qualifier the sign-up sends language "2"; the default locale sends "1", as
        // the terms test shows.
        assertEquals("2", last(backend, "signup").get("language"));
        // Resend is checked by growth of this count, so an earlier resend cannot satisfy the wait.
        int sent = backend.requests("resend_otp_on_email").size();
        click(login, R.id.tv_resend_otp);
        TestSupport.await(() -> backend.requests("resend_otp_on_email").size() > sent
                && "An OTP has been sent to your e-mail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("marc.roux@example.com", last(backend, "resend_otp_on_email").get("email"));
        // The resend carries the user id the session stored at sign-up.
        assertEquals(AppSession.getUserId(), last(backend, "resend_otp_on_email").get("user_id"));
        click(login, R.id.tv_back_to_login);
        // Back to login pops the nav graph to the sign-in destination without starting an
        // activity.
        assertEquals(R.id.loginFragment, screen(login));
    }

    /** Signs in on the stand-in the sign-up screen starts with the given icon. */
    private LoginActivity socialSignIn(int icon, Class<? extends LinkedInLoginActivity> standIn, String name, String email) {
        LoginActivity login = openLogin();
        click(login, R.id.tv_sign_up);
        click(login, icon);
        // The icon starts its sign-in screen for a result, which is delivered by hand below.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(standIn.getName(), started.getComponent().getClassName());
        // Built from the very intent the sign-up screen sent, so anything it passed is visible to
        // the sign-in screen.
        LinkedInLoginActivity signIn = Robolectric.buildActivity(standIn, started).setup().get();
        signIn.nameInput.setText(name);
        signIn.emailInput.setText(email);
        // Tapping sign-in sets the result code and intent that are forwarded next.
        signIn.signIn.performClick();
        // Hands the result back as onActivityResult would, matched by the original intent.
        shadowOf(login).receiveResult(started, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // Runs the work the result handler posted, such as the social sign-up request and
        // navigation.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void linkedInSignUpWithAnEmailGoesOnToTheOtpScreen() {
        LoginActivity login = socialSignIn(R.id.iv_login_linkedin, LinkedInLoginActivity.class, "Ines Garnier", "ines.garnier@example.com");
        TestSupport.await(() -> screen(login) == R.id.verifyAccountFragment);
        assertFalse(login.isFinishing());
        // The provider is sent with exactly this casing.
        assertEquals("Linkedin", last(backend, "social-signup").get("oauth_provider"));
        enterOtp(backend, login, "ines.garnier@example.com");
        TestSupport.await(login::isFinishing);
        assertEquals(SubscriptionPackActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void instagramSignUpAsksTheEmailVerifiesItAndLogsInThroughSocialSignup() {
        LoginActivity login = socialSignIn(R.id.iv_login_instagram, InstagramActivity.class, "Hugo Blanc", "hugo.blanc@example.com");

        // Instagram always goes to the update-e-mail screen, even when an address came back, and
        // that address is prefilled.
        assertEquals(R.id.updateEmailFragment, screen(login));
        assertEquals("hugo.blanc@example.com", text(login, R.id.tiet_update_email));
        click(login, R.id.btn_update_email);
        enterOtp(backend, login, "hugo.blanc@example.com");
        TestSupport.await(login::isFinishing);
        // The last social-signup request is the one sent after the OTP, carrying the verified
        // address.
        Map<String, String> social = last(backend, "social-signup");
        assertEquals("Instagram", social.get("oauth_provider"));
        assertEquals("hugo.blanc@example.com", social.get("email"));
        assertEquals(SubscriptionPackActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsLinkOpensTheTermsFromGetInfo() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_sign_up);
        click(login, R.id.tv_terms_of_use);
        // Opening the terms waits on a get-info request, so the activity starts later.
        TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityTermsOfUse terms = (ActivityTermsOfUse) next(login);
        // Default locale sends language id "1".
        assertEquals("1", last(backend, "get-info").get("language_id"));
        String html = shadowOf((WebView) terms.findViewById(R.id.tv_common_content)).getLastLoadDataWithBaseURL().data;
        // The web view shows exactly the HTML passed in the "inputType" extra.
        assertEquals(terms.getIntent().getStringExtra("inputType"), html);
        assertTrue(html.length() > 0);
    }

    @Test
    public void linkedInSignUpWithoutAnEmailAsksItAndLogsInWithThePushToken() {
        // An empty e-mail from LinkedIn sends the user to the update-e-mail screen instead of the
        // OTP screen.
        LoginActivity login = socialSignIn(R.id.iv_login_linkedin, LinkedInLoginActivity.class, "Zoe Lambert", "");
        TestSupport.await(() -> screen(login) == R.id.updateEmailFragment);
        type(login, R.id.tiet_update_email, "zoe.lambert@example.com");
        click(login, R.id.btn_update_email);
        enterOtp(backend, login, "zoe.lambert@example.com");
        TestSupport.await(login::isFinishing);
        // the sign-up and the login after the OTP carry the same token
        List<Map<String, String>> social = backend.requests("social-signup");
        // The last two social-signup requests are the sign-up without an address and the login
        // after the OTP.
        Map<String, String> signUp = social.get(social.size() - 2), logIn = social.get(social.size() - 1);
        assertEquals("zoe.lambert@example.com", logIn.get("email"));
        // A non-empty token is needed, or the equality below would pass on two empty strings.
        assertFalse(signUp.get("fcm_token").isEmpty());
        assertEquals(signUp.get("fcm_token"), logIn.get("fcm_token"));
    }
}
