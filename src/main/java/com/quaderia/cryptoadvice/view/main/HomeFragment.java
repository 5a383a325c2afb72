/*
 * Loads the home feed and shows it as a vertical list. onViewCreated sets the toolbar title, turns
 * the loading indicator on and requests the home data with the API key, secret, session token and
 * user id, keeping the subscription in homeRequest. A reply with status "true" fills the list; any
 * other status either clears the session and returns to login when the message marks an expired
 * session, or shows the message. onDestroyView cancels a request that is still pending, and
 * showError reports failures.
 */
package com.quaderia.cryptoadvice.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.login.LoginActivity;

import api.response.HomeBannerResponse;

import app.ui.adapter.HomeAdapter;
import app.ui.text.AppUtils;

import app.client.core.session.AppSession;
import app.mobile.core.api.ApiClient;
import io.reactivex.disposables.Disposable;

public class HomeFragment extends Fragment {
    public RecyclerView homeRecyclerView;
    public ActivityMain activity;
    /**
     * Kept so that onDestroyView can cancel the request; stays null if no activity was found.
     */
    public Disposable homeRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.title_home_page));
            homeRecyclerView = view.findViewById(R.id.homeRecyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeRecyclerView.setLayoutManager(linearLayoutManager);
            AppSession.init(activity);
            String APIKey = AppUtils.dialogs.getApiKey();
            String apiSecret = AppUtils.dialogs.getApiSecret();
            activity.showLoading(true);
            homeRequest = new ApiClient().fetchHome(APIKey, apiSecret, AppSession.getToken(),
                    AppSession.getUserId()).subscribe(this::showHomeData, this::showError);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply still awaited when the screen is left is dropped; the indicator goes off.
        if (homeRequest != null && !homeRequest.isDisposed()) {
            homeRequest.dispose();
            activity.showLoading(false);
        }
    }

    public final void showHomeData(HomeBannerResponse response) {
        // The indicator goes off first, whatever the status is.
        activity.showLoading(false);
        // The status is compared as the text "true", not as a boolean.
        if (response.status.equals("true")) {
            HomeAdapter homeAdapter = new HomeAdapter(response);
            homeRecyclerView.setAdapter(homeAdapter);
        } else {
            // Whether the session has expired is decided from the reply's message text.
            if (AppUtils.dialogs.isSessionExpired(activity, response.message)) {
                // The session is cleared before login starts, and finishing the activity removes
                // the main screen from the back stack.
                AppSession.clearSession();
                startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
            } else {
                activity.showMessage(response.message);
            }
        }
    }

    public final void showError(Throwable t) {
        // Unlike showHomeData, this checks for a missing activity before using it.
        if (activity != null) {
            activity.showLoading(false);
            activity.showError(t);
        }
    }
}
