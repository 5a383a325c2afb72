/*
 * Robolectric tests of the main activity's shell: bottom tabs, Back, drawer documents, home
 * banners, logout, offline handling and a reply that arrives after its screen is gone. Each test
 * starts from a main activity opened after backend(), with the dashboard request count noted just
 * before opening. Checks read the NavController destination, view visibility, WebView data and the
 * requests the backend server recorded. Request counts are compared with values read before each
 * action, so earlier requests cannot skew them. AppSession is read and written directly to see
 * what logout and an expired session do to the stored token.
 */
package com.quaderia.cryptoadvice.shell;

import static com.quaderia.cryptoadvice.TestSupport.await;
import static com.quaderia.cryptoadvice.TestSupport.backend;
import static com.quaderia.cryptoadvice.TestSupport.click;
import static com.quaderia.cryptoadvice.TestSupport.dialogMessage;
import static com.quaderia.cryptoadvice.TestSupport.idleForReplies;
import static com.quaderia.cryptoadvice.TestSupport.openMain;
import static com.quaderia.cryptoadvice.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.SplashActivity;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.quaderia.cryptoadvice.view.main.ActivityMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.client.core.session.AppSession;
import backend.BackendServer;

/** The main shell: tabs, drawer documents, home banners, logout. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private BackendServer server;
    private ActivityMain activity;
    private NavController nav;
    /**
     * This holds the number of dashboard requests made before this test's activity opened, so the
     * last test can wait for the one that activity makes.
     */
    private int dashboards;

    @Before
    public void logInAndOpenMain() {
        server = backend();
        dashboards = server.requests("dashboard").size();
        activity = openMain();
        nav = Navigation.findNavController(activity, R.id.my_nav_host_fragment);
    }

    @Test
    public void startsOnDashboardWithTheBottomTabs() {
        assertEquals(R.id.navigation_dashboard, nav.getCurrentDestination().getId());
        BottomNavigationView tabs = activity.findViewById(R.id.navigation);
        // This is the expected left-to-right tab order; the dashboard sits at index 2 and must
        // start checked.
        int[] order = {R.id.navigation_articles, R.id.navigation_schedule, R.id.navigation_dashboard,
                R.id.navigation_formation, R.id.navigation_account};
        assertEquals(order.length, tabs.getMenu().size());
        for (int i = 0; i < order.length; i++) assertEquals(order[i], tabs.getMenu().getItem(i).getItemId());
        assertTrue(tabs.getMenu().getItem(2).isChecked());

        click(tabs.findViewById(R.id.navigation_schedule));
        assertEquals(R.id.navigation_schedule, nav.getCurrentDestination().getId());

        // Back closes the open drawer first, then leaves the tab for the dashboard.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.END, false);
        // The first Back only closes the drawer, so the destination stays schedule; the toolbar
        // back button then returns to the dashboard.
        activity.onBackPressed();
        assertEquals(R.id.navigation_schedule, nav.getCurrentDestination().getId());
        click(activity, R.id.btn_back);
        assertEquals(R.id.navigation_dashboard, nav.getCurrentDestination().getId());

        // Account hides the tabs; Back to the dashboard shows them again.
        click(tabs.findViewById(R.id.navigation_account));
        assertEquals(View.INVISIBLE, tabs.getVisibility());
        click(activity, R.id.btn_back);
        assertEquals(R.id.navigation_dashboard, nav.getCurrentDestination().getId());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void drawerDocumentsShowTheBackendText() {
        // Each row holds a drawer entry, the destination it should reach and the expected title;
        // texts[i] is the phrase that destination's page must contain.
        int[][] cases = {{R.id.tv_about_us, R.id.aboutUsFragment, R.string.title_about_us},
                {R.id.tv_privacy_policy, R.id.privacyFragment, R.string.title_privacy_policy},
                {R.id.tv_terms_condition, R.id.termsAndConditionFragment, R.string.title_terms_condition}};
        String[] texts = {"We are a small team", "We never sell them", "not investment advice"};
        int before = server.requests("get-info").size();
        for (int i = 0; i < cases.length; i++) {
            // The id is copied to an effectively final local so the await lambda can capture it.
            int destination = cases[i][1];
            click(activity, cases[i][0]);
            await(() -> nav.getCurrentDestination().getId() == destination);
            WebView page = activity.findViewById(R.id.tv_common_content);
            // The document arrives through loadDataWithBaseURL, and its data must contain the
            // backend phrase.
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(texts[i]));
            assertEquals(activity.getString(cases[i][2]), text(activity, R.id.dashboard_tv_title));
        }
        List<Map<String, String>> sent = server.requests("get-info");
        // Opening three documents adds exactly three get-info requests, and the first of them
        // carries language_id 1.
        assertEquals(before + 3, sent.size());
        assertEquals("1", sent.get(before).get("language_id"));
    }

    @Test
    public void homeEntryShowsTheBackendBanners() {
        click(activity, R.id.navigation_home);
        // The adapter is set only once the banners reply has been handled, so this wait stands for
        // the reply.
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.homeRecyclerView);
            return list != null && list.getAdapter() != null;
        });
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        RecyclerView list = activity.findViewById(R.id.homeRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("1", server.requests("get-home-screen").get(0).get("user_id"));
    }

    @Test
    public void logoutClearsTheSessionAndStaysOnLogin() {
        click(activity, R.id.rb_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the activity running.
        click(dialog.findViewById(R.id.btn_dialog_cancel));
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        assertFalse(activity.isFinishing());

        click(activity, R.id.rb_logout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_logout));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Confirming logout finishes the activity, starts login and clears the stored token.
        assertEquals(null, AppSession.getToken());

        // A fresh splash screen is set up and idled for five seconds so any delayed step it posted
        // runs; with no token it must open login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineAboutShowsTheNoInternetDialog() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is read as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = server.requests("get-info").size();
        click(activity, R.id.tv_about_us);
        assertEquals(activity.getString(R.string.no_internet), dialogMessage());
        assertEquals(R.id.navigation_dashboard, nav.getCurrentDestination().getId());
        // No get-info request is sent, and the screen stays on the dashboard.
        assertEquals(before, server.requests("get-info").size());
    }

    @Test
    public void homeLeftBeforeItsReplyIgnoresAnExpiredSession() throws InterruptedException {
        // the dashboard's load chain reads the token at each step; its subscriptions request comes last
        await(() -> server.requests("dashboard").size() > dashboards);
        // The expired token is committed so every later step that reads the session sees it.
        AppSession.setToken("expired");
        AppSession.editor.commit();
        // The nav host's child fragment manager lets pending screen changes run at once instead of
        // waiting on the looper.
        FragmentManager screens = activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager();
        activity.findViewById(R.id.navigation_home).performClick();
        screens.executePendingTransactions();
        // left for the account menu before the banners are answered
        activity.findViewById(R.id.rb_account).performClick();
        screens.executePendingTransactions();
        // This lets the pending backend replies arrive after home has been replaced by the account
        // menu.
        idleForReplies();
        // the reply reaches no screen: nothing is shown and the session is left to the next request
        assertNull(ShadowToast.getLatestToast());
        assertEquals("expired", AppSession.getToken());
    }
}
