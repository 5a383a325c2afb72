/*
 * Robolectric tests of the main screen's account tab, each starting from the account menu against
 * a fresh backend replacement. The UI is driven with TestSupport helpers, and each test checks
 * both what the screen shows and the form fields the backend received on each path. Purchases are
 * tried twice, once unapproved and once approved, and the language test changes the JVM default
 * locale, which stopBackend restores.
 */
package com.quaderia.cryptoadvice.account;

import static com.quaderia.cryptoadvice.TestSupport.await;
import static com.quaderia.cryptoadvice.TestSupport.click;
import static com.quaderia.cryptoadvice.TestSupport.dialogMessage;
import static com.quaderia.cryptoadvice.TestSupport.error;
import static com.quaderia.cryptoadvice.TestSupport.last;
import static com.quaderia.cryptoadvice.TestSupport.layOut;
import static com.quaderia.cryptoadvice.TestSupport.row;
import static com.quaderia.cryptoadvice.TestSupport.text;
import static com.quaderia.cryptoadvice.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.TestSupport;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.quaderia.cryptoadvice.view.main.ShoppingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

import api.response.ShopResponse;
import app.client.core.session.AppSession;
import backend.BackendServer;

/** Jobs 22-25: the account menu, profile, password, language, purchase histories, level plans and the shop. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Saved before any test changes the default locale, so stopBackend can put it back.
     */
    private final Locale locale = Locale.getDefault();
    private BackendServer backend;
    private ActivityMain activity;
    private NavController nav;

    @Before
    public void openAccountTab() {
        // a backend of its own: these tests change the user's data
        backend = BackendServer.start();
        // openMain logs in as the backend's first seeded user, whose data these tests expect.
        activity = TestSupport.openMain();
        nav = Navigation.findNavController(activity, R.id.my_nav_host_fragment);
        click(activity, R.id.navigation_account);
    }

    @After
    public void stopBackend() {
        backend.stop();
        Locale.setDefault(locale);
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private View item(int list, int position) {
        // Rows only get view holders after layout, so the list is laid out up to 2000 px high
        // before the row is taken.
        return row(layOut(activity.findViewById(list), 2000, View.MeasureSpec.AT_MOST), position);
    }

    private String rowText(int list, int position, int id) {
        return text(item(list, position), id);
    }

    @Test
    public void accountTabOpensTheMenuAndEachButtonItsScreen() {
        assertEquals(R.id.navigation_account, nav.getCurrentDestination().getId());
        assertEquals("My account", text(activity, R.id.dashboard_tv_title));
        // The bottom navigation is hidden (INVISIBLE, not GONE) while the account menu shows.
        assertEquals(View.INVISIBLE, shown(R.id.navigation));
        int[][] screens = {{R.id.btn_profile, R.id.profileFragment}, {R.id.btn_change_password, R.id.resetPasswordFragment},
                {R.id.btn_formation_history, R.id.goldenFormationFragment}, {R.id.btn_level_subscription, R.id.levelSubscriptionFragment},
                {R.id.btn_language_change, R.id.changeLanguageFragment}, {R.id.btn_shop, R.id.navigation_shop}};
        // Each pair is a menu button and the destination it must open; popping back and idling
        // returns to the menu before the next pair.
        for (int[] screen : screens) {
            click(activity, screen[0]);
            assertEquals(screen[1], nav.getCurrentDestination().getId());
            nav.popBackStack();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void profileNeedsANameAndItsChangeReachesTheBackend() {
        click(activity, R.id.btn_profile);
        assertEquals("anna.martin@example.com", text(activity, R.id.tiet_ac_email));
        // The e-mail is shown but cannot be edited.
        assertTrue(!activity.findViewById(R.id.tiet_ac_email).isEnabled());
        assertEquals("Anna Martin", text(activity, R.id.tiet_ac_person_name));
        type(activity, R.id.tiet_ac_person_name, "");
        // An empty name is refused in the form: the field shows the error and no update-profile
        // request is sent.
        click(activity, R.id.btn_save);
        assertEquals(activity.getString(R.string.error_message_username_empty), error(activity, R.id.til_ac_person_name));
        assertTrue(backend.requests("update-profile").isEmpty());

        type(activity, R.id.tiet_ac_person_name, "Anna Dupont");
        click(activity, R.id.btn_save);
        await(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The request carries the new name and the unchanged e-mail.
        assertEquals("Anna Dupont", last(backend, "update-profile").get("name"));
        assertEquals("anna.martin@example.com", last(backend, "update-profile").get("email"));
        // Opening the profile again shows the saved name, not the seeded one.
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.btn_profile);
        assertEquals("Anna Dupont", text(activity, R.id.tiet_ac_person_name));
    }

    @Test
    public void languageChangeReachesTheBackendAndSetsTheLocale() {
        click(activity, R.id.btn_language_change);
        // English is checked at first; the session's language ids are "2" for French and "1" for
        // English.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_english)).isChecked());
        click(activity, R.id.rb_french);
        click(activity, R.id.btn_save);
        await(() -> "2".equals(AppSession.getLanguageId()));
        assertEquals("2", last(backend, "change-user-language").get("language"));
        // Saving also sets the JVM default locale, which stopBackend restores.
        assertEquals("fr", Locale.getDefault().getLanguage());
        // the app's own texts follow the language: French now, English again after English
        assertEquals("Langue modifiée", ShadowToast.getTextOfLatestToast());
        // A fresh main activity is built so its texts are loaded under the new locale, and the
        // language is then switched back.
        ActivityMain french = Robolectric.buildActivity(ActivityMain.class).setup().get();
        click(french, R.id.navigation_account);
        assertEquals("Mon compte", text(french, R.id.dashboard_tv_title));
        click(french, R.id.btn_language_change);
        click(french, R.id.rb_english);
        click(french, R.id.btn_save);
        await(() -> "1".equals(AppSession.getLanguageId()));
        assertEquals("Language changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mismatchedPasswordIsRefusedAndTheNewOneLogsIn() {
        click(activity, R.id.btn_change_password);
        type(activity, R.id.tiet_current_password, "Secret123");
        type(activity, R.id.tiet_new_password, "Better456");
        type(activity, R.id.tiet_confirm_new_password, "Better457");
        // A mismatched confirmation is caught before sending: the confirm field shows the error
        // and nothing reaches change-password.
        click(activity, R.id.btn_reset);
        assertEquals(activity.getString(R.string.error_message_password_not_match), error(activity, R.id.til_confirm_new_password));
        assertTrue(backend.requests("change-password").isEmpty());

        type(activity, R.id.tiet_confirm_new_password, "Better456");
        click(activity, R.id.btn_reset);
        await(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = last(backend, "change-password");
        // The current password, the new one and its confirmation are all sent.
        assertEquals("Secret123", sent.get("password"));
        assertEquals("Better456", sent.get("new_password"));
        assertEquals("Better456", sent.get("c_password"));

        // The login form sends a device id, so one is given before logging in with the new
        // password.
        TestSupport.giveDeviceId(activity);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tiet_login_email, "anna.martin@example.com");
        type(login, R.id.tiet_login_password, "Better456");
        click(login, R.id.btn_login);
        // Leaving the login screen for ActivityMain shows the backend accepted the new password.
        await(login::isFinishing);
        assertEquals(ActivityMain.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formationHistoryListsTheBackendsPurchases() {
        click(activity, R.id.btn_formation_history);
        await(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView_history)).getAdapter() != null);
        // The seeded data holds one purchase for this user; its title, level and price formatted
        // with a dollar sign are checked.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView_history)).getAdapter().getItemCount());
        assertEquals("Drawing support and resistance", rowText(R.id.recyclerView_history, 0, R.id.tv_course_title));
        assertEquals("Intermediate", rowText(R.id.recyclerView_history, 0, R.id.tv_level));
        assertEquals("$4.99", rowText(R.id.recyclerView_history, 0, R.id.tv_price));
    }

    @Test
    public void levelPlanLeftUnpaidChangesNothingAndACompletedOneBecomesCurrent() {
        click(activity, R.id.btn_level_subscription);
        // The advance buy button becoming visible marks the plans as loaded.
        await(() -> shown(R.id.btn_buy_advance) == View.VISIBLE);
        // intermediate is current, advance expired: offered for purchase and listed in the history
        assertEquals("Intermediate", text(activity, R.id.tv_intermediate_plan_name));
        assertEquals(View.VISIBLE, shown(R.id.tv_intermediate_expire_on));
        assertEquals(View.GONE, shown(R.id.btn_buy_intermediate_plan));
        assertEquals("$19.99", text(activity, R.id.tv_advance_plan_price));
        assertEquals("Advance", rowText(R.id.recyclerView_Transaction_history, 0, R.id.tv_sub_level));

        // Without approval the click saves no transaction and the button stays.
        click(activity, R.id.btn_buy_advance);
        assertTrue(backend.requests("save-transaction").isEmpty());
        assertEquals(View.VISIBLE, shown(R.id.btn_buy_advance));

        i.b.a.a.b.approveNextPurchase();
        // This click completes the purchase: the button hides and save-transaction receives a
        // level product with id "3", the plan price without the dollar sign and a transaction id
        // beginning "GPA.".
        click(activity, R.id.btn_buy_advance);
        await(() -> shown(R.id.btn_buy_advance) == View.GONE);
        Map<String, String> sent = last(backend, "save-transaction");
        assertEquals("level", sent.get("productType"));
        assertEquals("3", sent.get("productid"));
        assertEquals("19.99", sent.get("price"));
        assertTrue(sent.get("transactionid").startsWith("GPA."));
        // The advance plan now shows an expiry date, as the current intermediate plan does.
        assertEquals(View.VISIBLE, shown(R.id.tv_advance_expire_on));
    }

    @Test
    public void shopListsTheItemsAndSellsOnlyUnderAnActiveSubscription() {
        click(activity, R.id.btn_shop);
        // The shop fragment is the primary navigation fragment of the nav host's child manager.
        ShoppingFragment shop = (ShoppingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        // The seeded user has an active intermediate subscription, so this flag turning true is
        // the sign the shop has read it.
        await(() -> shop.intermediatePurchased);
        assertEquals("Free", text(activity, R.id.tv_beginner_formation_label));
        assertEquals("Exchanges compared", rowText(R.id.beginnerShoppingRecyclerView, 0, R.id.tv_course_description));
        assertEquals("$4.99", rowText(R.id.beginnerShoppingRecyclerView, 0, R.id.tv_course_price));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.intermediateShoppingRecyclerView)).getAdapter().getItemCount());
        // Under the active intermediate subscription the first row's button reads "Watch now";
        // under the expired advance one it reads "Buy now".
        assertEquals("Watch now", rowText(R.id.intermediateShoppingRecyclerView, 0, R.id.btn_buy));
        assertEquals("Advance", text(activity, R.id.tv_advance_formation_label));
        assertEquals("Buy now", rowText(R.id.advanceShoppingRecyclerView, 0, R.id.btn_buy));

        // the advance subscription has expired
        click(item(R.id.advanceShoppingRecyclerView, 0).findViewById(R.id.btn_buy));
        // Buying under the expired subscription only shows a dialog asking to buy the
        // subscription.
        assertEquals(activity.getString(R.string.buy_this_subscription), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        i.b.a.a.b.approveNextPurchase();
        click(item(R.id.intermediateShoppingRecyclerView, 1).findViewById(R.id.btn_buy));
        // A completed purchase makes the shop request its list again, so two shop requests mark
        // the end of the purchase.
        await(() -> backend.requests("shop").size() == 2);
        // The purchase is saved as a golden formation with the row's product id.
        assertEquals("golden formation", last(backend, "save-transaction").get("productType"));
        assertEquals("2202", last(backend, "save-transaction").get("productid"));

        click(item(R.id.intermediateShoppingRecyclerView, 0).findViewById(R.id.btn_buy));
        // A row already owned opens the video screen with its chapter id, and that screen requests
        // its media for the same chapter.
        assertEquals(R.id.fragmentVideoView, nav.getCurrentDestination().getId());
        assertEquals("21", nav.getBackStackEntry(R.id.fragmentVideoView).getArguments().getString("chapter_id"));
        await(() -> last(backend, "get-media") != null && "21".equals(last(backend, "get-media").get("chapter_id")));
    }

    @Test
    public void aNullShopEntryIgnoresItsButtonAndAReusedRowKeepsNoOldPrice() {
        click(activity, R.id.btn_shop);
        ShoppingFragment shop = (ShoppingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        await(() -> shop.intermediatePurchased);
        // A reply is fed straight to the presenter: the beginner list ends with a null entry and
        // the second advance item has no price.
        shop.presenter.handleTransactionResponse(new Gson().fromJson("{'status':'true','data':{"
                + "'beginner_shop_list':[{'id':'1201','golden_formation':'1','golden_formation_price_amount':'4.99'},null],"
                + "'advance_shop_list':[{'id':'3102','golden_formation':'1','golden_formation_price_amount':'9.99'},{'id':'3103','golden_formation':'0'}]}}",
                ShopResponse.class));
        click(item(R.id.beginnerShoppingRecyclerView, 1).findViewById(R.id.btn_buy));
        // Tapping the null entry's button leaves the shop screen current.
        assertEquals(R.id.navigation_shop, nav.getCurrentDestination().getId());

        // the first advance row bound again to the item without a price, as a scrolled list does
        RecyclerView advance = layOut(activity.findViewById(R.id.advanceShoppingRecyclerView), 2000, View.MeasureSpec.AT_MOST);
        RecyclerView.ViewHolder holder = advance.findViewHolderForAdapterPosition(0);
        // Rebinding the holder of row 0 to item 1 must clear the "$9.99" it showed rather than
        // keep it.
        advance.getAdapter().bindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.tv_course_price));
    }

    @Test
    public void languageChangeRefusedForAnExpiredSessionLeavesForLoginAndStaysClosed() {
        // a main screen of its own, whose controller shows whether it is rebuilt
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain shown = main.get();
        click(shown, R.id.navigation_account);
        click(shown, R.id.btn_language_change);
        // The session's token is replaced and committed so the language request is refused as an
        // expired session.
        AppSession.setToken("expired");
        AppSession.editor.commit();
        click(shown, R.id.rb_french);
        click(shown, R.id.btn_save);
        // The refusal finishes the main screen and starts LoginActivity.
        await(shown::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        // The controller still returns the first instance, so the screen was not rebuilt after
        // leaving.
        assertSame(shown, main.get());
    }
}
