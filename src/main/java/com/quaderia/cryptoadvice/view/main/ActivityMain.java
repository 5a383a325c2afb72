/*
 * Runs the main screen, where a NavController swaps fragments in response to the bottom bar, an
 * end-side drawer and a radio group inside that drawer. The about, terms and privacy links store
 * the wanted document in pendingDocType and ask PlanPresenter to fetch. The result comes back
 * through the PlanView methods, and showPolicyData reads pendingDocType to choose the fragment and
 * its text. Audio goes to MediaPlayerService: the first call starts and binds it, and later calls
 * reach it by local broadcast. serviceConnection fills mediaService and serviceBound, which
 * playAudio and onDestroy both read. Expired sessions and logout clear AppSession and return to
 * LoginActivity.
 */
package com.quaderia.cryptoadvice.view.main;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.quaderia.cryptoadvice.view.main.services.MediaPlayerService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import api.response.AboutResponse;
import app.client.core.session.AppSession;
import app.shared.core.ui.BaseActivity;
import app.ui.callback.PlanView;
import app.ui.presenter.PlanPresenter;
import app.ui.text.AppUtils;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Hosts the fragment nav graph behind a bottom bar and an end-side drawer. It receives
 * PlanPresenter results through PlanView and starts and binds MediaPlayerService for audio
 * playback.
 */
public class ActivityMain extends BaseActivity implements PlanView, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener,
        RadioGroup.OnCheckedChangeListener {
    public ProgressBar progressBar;
    public BottomNavigationView bottomNav;
    public DrawerLayout drawerLayout;
    public NavController navController;
    public NavOptions navOptions;
    public RadioGroup sideMenuRadioGroup;
    public Dialog logoutDialog;
    /**
     * Tells showPolicyData which document to open once the fetch returns: 1 about us, 2 terms and
     * conditions, 3 privacy policy. onClick sets it just before each fetch, and any other value
     * makes showPolicyData navigate nowhere.
     */
    public int pendingDocType;
    public LinearLayout articleLayout;
    /**
     * Receives this activity as its PlanView.
     */
    public final PlanPresenter presenter = new PlanPresenter(this);
    /**
     * These two fields are public so other code can set them; onBackPressed only reads them.
     */
    public boolean isFullscreen;
    public YouTubePlayer youtubePlayer;
    public MediaPlayerService mediaService;
    /**
     * Becomes true in onServiceConnected and false in onServiceDisconnected or onDestroy;
     * onRestoreInstanceState can also bring it back from a saved bundle.
     */
    public boolean serviceBound = false;

    /**
     * Maps each bottom item to the destination with the same id, using the shared navOptions. It
     * returns true even for unknown ids, so any tapped item shows as selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_dashboard:
                navController.navigate(R.id.navigation_dashboard, null, navOptions);
                return true;
            case R.id.navigation_articles:
                navController.navigate(R.id.navigation_articles, null, navOptions);
                return true;
            case R.id.navigation_schedule:
                navController.navigate(R.id.navigation_schedule, null, navOptions);
                return true;
            case R.id.navigation_formation:
                navController.navigate(R.id.navigation_formation, null, navOptions);
                return true;
            case R.id.navigation_account:
                navController.navigate(R.id.navigation_account, null, navOptions);
                return true;
        }

        return true;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Runs before any click can reach AppSession.getLanguageId or clearSession below.
        AppSession.init(this);

        /**
         * Navigation controller for fragments
         */
        navController = Navigation.findNavController(this, R.id.my_nav_host_fragment);
        // Pops to the dashboard, not inclusive, so each navigate first removes everything above
        // the dashboard. Example: dashboard, then articles, then schedule leaves the stack as
        // dashboard and schedule, and one Back returns to the dashboard.
        navOptions = new NavOptions.Builder().setPopUpTo(R.id.navigation_dashboard, false).build();

        /**
         * Bottom navigation bar on dashboard
         */
        bottomNav = findViewById(R.id.navigation);
        // A null tint list shows the icons in their own colours instead of tinting them.
        bottomNav.setItemIconTintList(null);
        bottomNav.setOnNavigationItemSelectedListener(bottomNavListener);

        // Keeps the checked bottom item in step with the NavController's current destination.
        NavigationUI.setupWithNavController(bottomNav, navController);

        /**
         * On Click, views
         */
        findViewById(R.id.dashboard_iv_menu).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        /**
         * Drawer layout menu
         */
        drawerLayout = findViewById(R.id.drawer_layout);


        // The article row resets the bottom bar, closes the drawer and opens the articles screen
        // with the shared options.
        articleLayout = findViewById(R.id.ly_article);
        articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("click", "onClick: ly_article" );
                AppUtils.AppDialogs.resetBottomNav(bottomNav);
                // GravityCompat.END is the edge the drawer is attached to. Every open, close
                // and isDrawerOpen call must pass the same edge, or DrawerLayout throws when it
                // finds no drawer there.
                drawerLayout.closeDrawer(GravityCompat.END);
                navController.navigate(R.id.navigation_articles, null, navOptions);
            }
        });

        /*
         * Navigation view in menu drawer
         */
        NavigationView navigationView = findViewById(R.id.navigationView);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        NavigationUI.setupWithNavController(navigationView, navController);

        /*
         * Menu views inside navigation drawer
         */
        View navMenu = findViewById(R.id.nav_menu);
        // These three views are found under nav_menu, but tv_about_us is looked up in the whole
        // activity layout; all four go to onClick.
        navMenu.findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        navMenu.findViewById(R.id.tv_terms_condition).setOnClickListener(this);
        navMenu.findViewById(R.id.btn_close_menu).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);

        /*
         * Side menu menu option radio group
         */
        sideMenuRadioGroup = navMenu.findViewById(R.id.radio_group_side_menu);
        // Option taps in the drawer arrive in onCheckedChanged.
        sideMenuRadioGroup.setOnCheckedChangeListener(this);

        /*
         * Progress bar view
         */
        progressBar = findViewById(R.id.progress);


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Lets the toolbar Up action move back through the fragment graph.
        return this.navController.navigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back is consumed in order: open drawer first, then the fullscreen player, and only then
        // the default dispatcher.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return;
        }
        // While isFullscreen is set, Back never leaves this screen. A null player swallows the
        // press entirely.
        if (isFullscreen) {
            {
                YouTubePlayer youtubePlayer = this.youtubePlayer;
                if (youtubePlayer == null) {
                    return;
                }
                youtubePlayer.setFullscreen(false);
                return;
            }
        }

        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void showProgress(boolean isShowing) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        progressBar.setVisibility(isShowing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // A message that AppUtils treats as session expiry clears the session, opens the login
        // screen and finishes this one; any other message is only shown as a short toast.
        if (AppUtils.AppDialogs.isSessionExpired(this, message)) {
            AppSession.clearSession();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks one of two paths. If the service is connected and bound, it sends a PlayNewAudio local
     * broadcast with the two extras. Otherwise, with mediaService null or serviceBound false, it
     * puts the same extras in an ACTION_PLAY start intent and also binds, so serviceConnection
     * later fills both fields. A second call made before the connection arrives takes the
     * start-and-bind path again.
     */
    public void playAudio(String media, String albumName) {
        //Check is service is active
        if (mediaService != null) {
            if (serviceBound) {
                // LocalBroadcastManager delivers only to receivers registered with it in this
                // process, matched on this exact action string.
                Intent broadcastIntent = new Intent("com.quaderia.cryptoadvice.PlayNewAudio");
                broadcastIntent.putExtra("media", media);
                broadcastIntent.putExtra("albumName", albumName);
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
            } else {
                Intent playerIntent = new Intent(this, MediaPlayerService.class);
                playerIntent.putExtra("media", media);
                playerIntent.putExtra("albumName", albumName);
                playerIntent.setAction("com.quaderia.cryptoadvice.audioplayer.ACTION_PLAY");
                // A started service keeps running after unbindService; bindService with
                // BIND_AUTO_CREATE hands the binder to serviceConnection.
                startService(playerIntent);
                bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            Intent playerIntent = new Intent(this, MediaPlayerService.class);
            playerIntent.putExtra("media", media);
            playerIntent.putExtra("albumName", albumName);
            playerIntent.setAction("com.quaderia.cryptoadvice.audioplayer.ACTION_PLAY");
            startService(playerIntent);
            bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Turning the throwable into a dialog or message is left to AppUtils.
        AppUtils.AppDialogs.handleError(this, getResources(), throwable);
    }

    @Override
    public void showPolicyData(AboutResponse aboutResponse) {
        // Example: after a privacy tap pendingDocType is 3, so data[0].privacy_policy goes under
        // the key inputType and privacyFragment opens. Only the first element of data is read.
        Bundle bundle;
        if (pendingDocType == 3) {
            bundle = new Bundle();
            bundle.putString("inputType", aboutResponse.data[0].privacy_policy);
            navController.navigate(R.id.privacyFragment, bundle, navOptions);
        } else if (pendingDocType == 2) {
            bundle = new Bundle();
            bundle.putString("inputType", aboutResponse.data[0].terms_and_conditions);
            navController.navigate(R.id.termsAndConditionFragment, bundle, navOptions);
        } else if (pendingDocType == 1) {
            bundle = new Bundle();
            bundle.putString("inputType", aboutResponse.data[0].about_us);
            navController.navigate(R.id.aboutUsFragment, bundle, navOptions);

        }
    }

    /**
     * Items inside menu drawer click
     */
    @Override
    public void onClick(View view) {
        // Each document link closes the drawer, records its kind in pendingDocType and starts a
        // fetch in the session's language; navigation waits for showPolicyData. The other cases
        // act at once.
        switch (view.getId()) {
            case R.id.tv_about_us:
                AppUtils.AppDialogs.resetBottomNav(bottomNav);
                drawerLayout.closeDrawer(GravityCompat.END);
                pendingDocType = 1;
                presenter.fetchPlan(this, AppSession.getLanguageId());
                break;
            case R.id.tv_privacy_policy:
                AppUtils.AppDialogs.resetBottomNav(bottomNav);
                drawerLayout.closeDrawer(GravityCompat.END);
                pendingDocType = 3;
                presenter.fetchPlan(this, AppSession.getLanguageId());
                break;
            case R.id.tv_terms_condition:
                AppUtils.AppDialogs.resetBottomNav(bottomNav);
                drawerLayout.closeDrawer(GravityCompat.END);
                pendingDocType = 2;
                presenter.fetchPlan(this, AppSession.getLanguageId());
                break;

            case R.id.btn_back:
                // Pops one entry off the fragment back stack, not the activity.
                navController.popBackStack();
                break;
            case R.id.dashboard_iv_menu:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.btn_close_menu:
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
            // Clears the session, opens the login screen and finishes this activity.
            case R.id.btn_dialog_logout:
                AppSession.clearSession();
                startActivity(new Intent(this, LoginActivity.class));
                finish();

            case R.id.btn_dialog_cancel:
                // logoutDialog is assigned only in the rb_logout branch of onCheckedChanged, which
                // also wires these two buttons to this method.
                logoutDialog.dismiss();
                break;

        }
    }

    /**
     * Click on options inside drawer can be done from here
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Closes the drawer for any item, and returning true marks the item as selected.
        drawerLayout.closeDrawer(GravityCompat.END);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when bound. stopSelf then also stops the started service, so playback ends
        // with this activity.
        if(mediaService!=null && serviceBound) {
            unbindService(serviceConnection);
            serviceBound=false;
            mediaService.stopSelf();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the flag is saved; the service reference is not.
        outState.putBoolean("ServiceState", serviceBound);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // mediaService is still null in the new instance, so playAudio takes its start-and-bind
        // path until onServiceConnected runs again.
        serviceBound = savedInstanceState.getBoolean("ServiceState");
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    //binding this services to UI
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the binder returned by MediaPlayerService running in this
            // process.
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            mediaService = binder.getService();
            serviceBound = true;
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process is lost, not after unbindService, so
            // onDestroy clears serviceBound itself.
            serviceBound = false;
            mediaService =null;
            Log.v("ActivityMain", "disconnected");
        }

    };

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The checked id is saved first, because the next line unchecks that button and the switch
        // needs the id that was chosen.
        int pos = radioGroup.getCheckedRadioButtonId();
        ((RadioButton) sideMenuRadioGroup.findViewById(sideMenuRadioGroup.getCheckedRadioButtonId())).setChecked(false);
        switch (pos) {
            case R.id.rb_account:
                // Account is the only option that sets the bottom bar position, here 4; most other
                // options reset it instead.
                AppUtils.AppDialogs.setBottomNavPosition(bottomNav, 4);
                drawerLayout.closeDrawer(GravityCompat.END);
                navController.navigate(R.id.navigation_account, null, navOptions);
                break;
            case R.id.rb_podcast:
                drawerLayout.closeDrawer(GravityCompat.END);
                navController.navigate(R.id.navigation_podcast, null, navOptions);
                break;
            case R.id.rb_programs:
                drawerLayout.closeDrawer(GravityCompat.END);
                // Pops back to the existing dashboard entry instead of pushing a new one; if the
                // dashboard is already showing, nothing changes.
                if (this.navController.getCurrentDestination().getId() != R.id.navigation_dashboard) {
                    navController.popBackStack(R.id.navigation_dashboard, false);
                }

                break;
            case R.id.rb_research:
                AppUtils.AppDialogs.resetBottomNav(bottomNav);
                drawerLayout.closeDrawer(GravityCompat.END);
                navController.navigate(R.id.navigation_research, null, navOptions);
                break;
            case R.id.rb_level_subscriptions:
                AppUtils.AppDialogs.resetBottomNav(bottomNav);
                drawerLayout.closeDrawer(GravityCompat.END);
                navController.navigate(R.id.navigation_level_subscription, null, navOptions);
                break;
            case R.id.rb_contact_us:
                AppUtils.AppDialogs.resetBottomNav(bottomNav);
                drawerLayout.closeDrawer(GravityCompat.END);
                navController.navigate(R.id.navigation_select_contact_us, null, navOptions);
                break;
            case R.id.rb_formations:
                AppUtils.AppDialogs.resetBottomNav(bottomNav);
                drawerLayout.closeDrawer(GravityCompat.END);
                navController.navigate(R.id.navigation_formation, null, navOptions);
                break;

            case R.id.rb_logout:
                drawerLayout.closeDrawer(GravityCompat.END);
                // A new dialog is built on each logout tap, with no title and a transparent
                // window, so the dialog_logout layout draws its own frame. Its two buttons report
                // to onClick.
                logoutDialog = new Dialog(this);
                logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (logoutDialog.getWindow() != null)
                    logoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                logoutDialog.setContentView(R.layout.dialog_logout);
                logoutDialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
                logoutDialog.findViewById(R.id.btn_dialog_logout).setOnClickListener(this);
                logoutDialog.show();
                break;
            case R.id.navigation_home:
                AppUtils.AppDialogs.resetBottomNav(bottomNav);
                drawerLayout.closeDrawer(GravityCompat.END);
                navController.navigate(R.id.navigation_home, null, navOptions);
                break;
        }
    }
}
