/*
 * Lets a signed-in user change their password. The reset button validates the three fields in
 * order, checks the network, shows the loader and calls ApiClient.changePassword with the current,
 * new and confirm values. handleResponse or handleError then hides the loader and reports the
 * outcome, and an unauthorized reply clears the session and sends the user to LoginActivity.
 */
package com.quaderia.cryptoadvice.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.client.core.session.AppSession;
import app.mobile.core.api.ApiClient;
import api.response.OtpResponse;
import app.ui.text.AppUtils;

public class ResetPasswordFragment extends Fragment {
    public ActivityMain activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // The host must be an ActivityMain or the cast throws; if there is none, the button is
        // never wired.
        activity = (ActivityMain) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            ((TextView) getActivity().findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.title_change_password));
            AppSession.init(activity);

            TextInputLayout currentPasswordLayout = rootView.findViewById(R.id.til_current_password);
            TextInputLayout newPasswordLayout = rootView.findViewById(R.id.til_new_password);
            TextInputLayout confirmPasswordLayout = rootView.findViewById(R.id.til_confirm_new_password);

            TextInputEditText currentPasswordField = rootView.findViewById(R.id.tiet_current_password);
            TextInputEditText newPasswordField = rootView.findViewById(R.id.tiet_new_password);
            TextInputEditText confirmPasswordField = rootView.findViewById(R.id.tiet_confirm_new_password);

            rootView.findViewById(R.id.btn_reset).setOnClickListener((v) -> {
                // Errors from the previous click are switched off first, so only the field failing
                // on this click shows a message.
                confirmPasswordLayout.setErrorEnabled(false);
                newPasswordLayout.setErrorEnabled(false);
                currentPasswordLayout.setErrorEnabled(false);

                // Checks run top to bottom and stop at the first failure: current empty, current
                // under 6 characters, new empty, new under 6, confirm empty, then new and confirm
                // different. A current password of "abc12" has length 5 and fails the second
                // check. Confirm needs no length check of its own, because it must equal a new
                // password that is already at least 6 long.
                if (TextUtils.isEmpty(currentPasswordField.getText())) {
                    currentPasswordLayout.requestFocus();
                    currentPasswordLayout.setError(getString(R.string.error_message_password_empty));
                } else if (currentPasswordField.getText().length() < 6) {
                    currentPasswordLayout.requestFocus();
                    currentPasswordLayout.setError(getString(R.string.error_message_password_length));
                } else if (TextUtils.isEmpty(newPasswordField.getText())) {
                    newPasswordLayout.requestFocus();
                    newPasswordLayout.setError(getString(R.string.error_message_password_empty));
                } else if (newPasswordField.getText().length() < 6) {
                    newPasswordLayout.requestFocus();
                    newPasswordLayout.setError(getString(R.string.error_message_password_length));
                } else if (TextUtils.isEmpty(confirmPasswordField.getText())) {
                    confirmPasswordLayout.requestFocus();
                    confirmPasswordLayout.setError(getString(R.string.error_message_password_empty));
                } else if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                    confirmPasswordLayout.requestFocus();
                    confirmPasswordLayout.setError(getString(R.string.error_message_password_not_match));
                } else {
                    // Without a network connection a dialog is shown and the click returns before
                    // the loader appears, so no spinner is left running.
                    if (!AppUtils.AppDialogs.isNetworkAvailable(activity)) {
                        AppUtils.AppDialogs.showDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.no_internet), true);
                        return;
                    }
                    activity.showLoading(true);
                    String apiKey = AppUtils.AppDialogs.getApiKey();
                    String apiSecret = AppUtils.AppDialogs.getApiSecret();

                    ApiClient apiClient = new ApiClient();
                    // The confirm value is sent along with the new one, even though the two were
                    // just checked to be equal.
                    apiClient.changePassword(apiKey, apiSecret, AppSession.getToken(), AppSession.getUserId(), currentPasswordField.getText().toString(), newPasswordField.getText().toString(), confirmPasswordField.getText().toString())
                            .subscribe(this::handleResponse, this::handleError);
                }
            });
        }
    }

    /**
     * Hides the loader and passes the error to the activity; it also receives any exception thrown
     * inside handleResponse.
     */
    public final void handleError(Throwable error) {
        activity.showLoading(false);
        activity.showError(error);
    }

    /**
     * Success needs status to equal the string "true" and only shows the server message. Any other
     * status is checked for an unauthorized message, which clears the session, opens LoginActivity
     * and finishes the host; other messages are shown as they are.
     */
    public final void handleResponse(OtpResponse response) {
        try {
            activity.showLoading(false);
            if (response.status.equals("true")) {
                Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
            } else {
                if (AppUtils.AppDialogs.isUnauthorized(activity, response.message)) {
                    AppSession.clearSession();
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                } else {
                    activity.showMessage(response.message);
                }
            }
        } catch (Exception e) {
            handleError(e);
        }
    }
}
