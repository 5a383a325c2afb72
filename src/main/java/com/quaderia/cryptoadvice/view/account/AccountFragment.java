/*
 * Account menu screen hosted by ActivityMain. After its view is made, it shows the host's back
 * button, sets the host title, and routes six buttons through one click handler to
 * navigation-graph actions. While resumed it passes INVISIBLE for the host's bottom navigation bar
 * and passes VISIBLE again on pause, so those two callbacks must stay paired.
 */
package com.quaderia.cryptoadvice.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.navigation.Navigation;

import app.ui.text.AppUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onViewCreated; if there is no host at that point it stays null, and onResume and
     * onPause then skip the navigation bar.
     */
    public ActivityMain activity;

    public AccountFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast expects ActivityMain as host; any other host makes it throw ClassCastException.
        activity = (ActivityMain) getActivity();

        // With no host, none of the buttons get the listener, so taps on them do nothing.
        if (activity != null) {
            // btn_back, dashboard_tv_title and navigation belong to the host's layout rather than
            // this fragment's, so they are looked up through the activity.
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            TextView tvTitle = activity.findViewById(R.id.dashboard_tv_title);
            tvTitle.setText(getString(R.string.title_account));

            view.findViewById(R.id.btn_profile).setOnClickListener(this);
            view.findViewById(R.id.btn_change_password).setOnClickListener(this);
            view.findViewById(R.id.btn_formation_history).setOnClickListener(this);
            view.findViewById(R.id.btn_level_subscription).setOnClickListener(this);
            view.findViewById(R.id.btn_language_change).setOnClickListener(this);
            view.findViewById(R.id.btn_shop).setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Each id maps to one navigation-graph action with no arguments or options; an unlisted id
        // falls through and does nothing. The controller is found from the clicked view, so the
        // view must sit inside a navigation host.
        switch (v.getId()) {
            case R.id.btn_profile:
                Navigation.findNavController(v).navigate(R.id.action_accountFragment_to_profileFragment, null, null);
                break;
            case R.id.btn_change_password:
                Navigation.findNavController(v).navigate(R.id.action_accountFragment_to_resetPasswordFragment, null, null);
                break;
            case R.id.btn_formation_history:
                Navigation.findNavController(v).navigate(R.id.action_accountFragment_to_goldenFormationFragment, null, null);
                break;
            case R.id.btn_level_subscription:
                Navigation.findNavController(v).navigate(R.id.action_accountFragment_to_levelSubscriptionFragment, null, null);
                break;
            case R.id.btn_language_change:
                Navigation.findNavController(v).navigate(R.id.action_navigation_account_to_changeLanguageFragment, null, null);
                break;
            case R.id.btn_shop:
                Navigation.findNavController(v).navigate(R.id.action_navigation_account_to_navigation_shop, null, null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            BottomNavigationView navView = activity.findViewById(R.id.navigation);
            // Running on every resume rather than once hides the bar again after returning from a
            // screen that showed it.
            AppUtils.AppDialogs.setNavigationVisibility(navView, View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hidden bottom navigation is shown again for whatever screen comes next.
        if (activity != null) {
            BottomNavigationView navView = activity.findViewById(R.id.navigation);
            AppUtils.AppDialogs.setNavigationVisibility(navView, View.VISIBLE);
        }
    }
}
