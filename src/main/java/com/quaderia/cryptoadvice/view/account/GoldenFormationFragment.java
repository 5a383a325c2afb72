/*
 * Shows the user's golden formation history as a vertical list. Once the view exists it sets the
 * host title and prepares the RecyclerView. When online, it shows the host's progress indicator
 * and requests the data from ApiClient.getFormationHistory with the device id and name, session
 * token and user id. handleHistoryResponse hides progress and fills the list or reveals the empty
 * view. A failure status either ends an expired session and opens login or shows the server
 * message, and handleError reports request errors.
 */
package com.quaderia.cryptoadvice.view.account;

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
import com.quaderia.cryptoadvice.view.main.ActivityMain;

import app.ui.text.AppUtils;
import app.client.core.session.AppSession;
import app.mobile.core.api.ApiClient;
import api.response.GoldenFormationResponse;
import app.subscription.ui.FormationHistoryAdapter;

/**
 * A simple {@link Fragment} subclass.
 */
public class GoldenFormationFragment extends Fragment {

    public ActivityMain activity;
    /**
     * Gets an adapter only after a successful, non-empty response; until then it has a layout
     * manager and no items.
     */
    public RecyclerView historyList;
    /**
     * Made visible when the response has no history.
     */
    public TextView emptyView;

    public GoldenFormationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_golden_formation_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();

        if (activity != null) {
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            TextView tvTitle = activity.findViewById(R.id.dashboard_tv_title);
            tvTitle.setText(getString(R.string.title_golden_formation));
        }

        emptyView = view.findViewById(R.id.tv_empty_view_history);
        historyList = view.findViewById(R.id.recyclerView_history);
        // A RecyclerView shows nothing without a layout manager, so this is set before any adapter
        // arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        historyList.setLayoutManager(layoutManager);

        // When offline no request is made: progress never shows and the list stays empty behind
        // the no-internet dialog.
        if (AppUtils.AppDialogs.isNetworkAvailable(activity)) {
            activity.showProgress(true);
            String deviceId = AppUtils.AppDialogs.getDeviceId();
            String deviceName = AppUtils.AppDialogs.getDeviceName();
            new ApiClient().getFormationHistory(deviceId,
                    deviceName,
                    AppSession.getToken(),
                    AppSession.getUserId())
                    .subscribe(this::handleHistoryResponse, this::handleError);
        } else {
            AppUtils.AppDialogs.show(activity,
                    activity.getString(R.string.app_name),
                    activity.getString(R.string.no_internet), true);
        }
    }

    public final void handleHistoryResponse(GoldenFormationResponse response) {
        try {
            activity.showProgress(false);
            // Status is compared as a string; anything but "true" is treated as failure.
            if (response.status.equals("true")) {
                // Null or empty items show the empty view.
                if (response.data.getGoldenFormationHistory() != null
                        && !response.data.getGoldenFormationHistory().isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    // The adapter takes the whole response rather than just the history list.
                    FormationHistoryAdapter historyAdapter = new FormationHistoryAdapter(response);
                    historyList.setAdapter(historyAdapter);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // An expired-session message clears the session, opens login and closes the host;
                // other failure messages are shown as they are.
                if (AppUtils.AppDialogs.isSessionExpired(activity, response.message)) {
                    AppSession.clearSession();
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                } else {
                    activity.showMessage(response.message);
                }
            }
        } catch (Exception exception) {
            // Exceptions while handling, for example from a null status or data, go to handleError
            // like request errors.
            handleError(exception);
        }
    }

    /**
     * Hides the progress indicator and has the host display the error.
     */
    public final void handleError(Throwable error){
        activity.showProgress(false);
        activity.showError(error);
    }
}
