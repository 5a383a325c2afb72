/*
 * Covers the pack choice shown to a user who has no pack and whose e-mail is unverified. The
 * @Before signs in through LoginTest's helpers, passes the OTP screen and waits until the packs
 * have loaded. It uses a backend started for each test and stopped after it. Tests then pick a
 * pack through the view pager and check the recorded requests and the next activity.
 */
package com.quaderia.cryptoadvice.login;

import static com.quaderia.cryptoadvice.TestSupport.click;
import static com.quaderia.cryptoadvice.TestSupport.last;
import static com.quaderia.cryptoadvice.TestSupport.text;
import static com.quaderia.cryptoadvice.TestSupport.type;
import static com.quaderia.cryptoadvice.login.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.TestSupport;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.quaderia.cryptoadvice.view.pack.SubscriptionPackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendServer;

/** Job 7: the packs a user without one chooses from after logging in and verifying the e-mail. */
@RunWith(RobolectricTestRunner.class)
public class PackTest {

    private BackendServer backend;
    private SubscriptionPackActivity pack;

    @Before
    public void logInWithoutPack() {
        // a backend of its own, so the packs taken here stay out of other tests
        backend = BackendServer.start();
        LoginActivity login = LoginTest.openLogin();
        type(login, R.id.tiet_login_email, "paul.durand@example.com");
        type(login, R.id.tiet_login_password, "Secret123");
        click(login, R.id.btn_login);
        // the e-mail is not verified yet: the OTP screen asks for an OTP, the right one goes on
        LoginTest.enterOtp(backend, login, "paul.durand@example.com");
        // Logging in with an unverified e-mail makes a resend_otp_on_email request for user id
        // "2".
        assertEquals("2", last(backend, "resend_otp_on_email").get("user_id"));
        TestSupport.await(login::isFinishing);
        pack = (SubscriptionPackActivity) next(login);
        TestSupport.await(() -> pack.findViewById(R.id.tv_subscribe).getVisibility() == View.VISIBLE);
        assertEquals("2", last(backend, "get-level").get("language_id"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theFreePackIsTakenWithoutPaymentAndOpensTheMainScreen() {
        // The pager holds three packs.
        assertEquals(3, pack.viewPager.getAdapter().getCount());
        pack.viewPager.setCurrentItem(0);
        // Lets the page change settle before the pack name is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gratuit", text(pack, R.id.tv_pack_name));
        click(pack, R.id.tv_subscribe);
        TestSupport.await(pack::isFinishing);
        // The first pack is sent as level_id "1", and no payment step comes first.
        assertEquals("1", last(backend, "free-subscription").get("level_id"));
        assertEquals(ActivityMain.class.getName(), shadowOf(pack).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidPackLeftUnpaidChangesNothingAndAPaidOneIsSaved() {
        // Without moving the pager, the page shown is the intermediate pack.
        assertEquals("Intermédiaire", text(pack, R.id.tv_pack_name));
        // A paid pack tapped without an approved purchase records no transaction and keeps the
        // screen open.
        click(pack, R.id.tv_subscribe);
        assertEquals(0, backend.requests("save-transaction").size());
        assertFalse(pack.isFinishing());
        assertNull(shadowOf(pack).getNextStartedActivity());

        i.b.a.a.b.approveNextPurchase();
        // The same tap after the call above saves the transaction and finishes the screen.
        click(pack, R.id.tv_subscribe);
        TestSupport.await(pack::isFinishing);
        Map<String, String> saved = last(backend, "save-transaction");
        // The level pack is saved under product id "2", type "level" and price "9.99".
        assertEquals("2", saved.get("productid"));
        assertEquals("level", saved.get("productType"));
        assertEquals("9.99", saved.get("price"));
        assertEquals(ActivityMain.class.getName(), shadowOf(pack).getNextStartedActivity().getComponent().getClassName());
    }
}
