/*
 * Lets the user edit their display name and email and save them to the server. onViewCreated fills
 * the fields from AppSession and wires the save button, which validates the input, shows the
 * loader and calls ApiClient.updateProfile. The reply goes to handleUpdateResponse or handleError,
 * and both hide the loader. On success the new values are written back to AppSession; an
 * unauthorized reply ends the session and returns to login.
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

public class ProfileFragment extends Fragment {
    public ActivityMain activity;
    public TextInputLayout nameLayout, emailLayout;
    public TextInputEditText nameField, emailField;

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // The host must be an ActivityMain or the cast throws; with no activity, nothing is filled
        // or wired.
        activity = (ActivityMain) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.title_Profile));
            AppSession.init(activity);
            emailField = rootView.findViewById(R.id.tiet_ac_email);
            nameField = rootView.findViewById(R.id.tiet_ac_person_name);
            nameLayout = rootView.findViewById(R.id.til_ac_person_name);
            emailLayout = rootView.findViewById(R.id.til_ac_email);

            // A stored non-empty email is shown read-only, while a missing or empty one leaves the
            // field editable so it can be added; the disabled field's text is still sent on save.
            if (AppSession.getEmail() != null && !AppSession.getEmail().equals("")) {
                emailField.setText(AppSession.getEmail());
                emailField.setEnabled(false);
                emailLayout.setEnabled(false);
            } else {
                emailLayout.setEnabled(true);
                emailField.setEnabled(true);
            }

            // The name is read from the session preferences under the key userName; if it is
            // absent, the field stays empty.
            if (AppSession.preferences.getString("userName", null) != null) {
                nameField.setText(AppSession.preferences.getString("userName", null));
            }

            rootView.findViewById(R.id.btn_save).setOnClickListener((v) -> {
                // The name is checked before the email format, so each click sets an error on only
                // the first field that fails.
                if (TextUtils.isEmpty(nameField.getText())) {
                    nameLayout.setError(getString(R.string.error_message_username_empty));
                    return;
                } else if (AppUtils.AppDialogs.isInvalidEmail(emailField.getText())) {
                    emailLayout.setError(getString(R.string.error_message_invalid_email_format));
                    return;
                }
                // The loader shown here is hidden by both handleUpdateResponse and handleError.
                activity.showLoading(true);
                String apiKey = AppUtils.AppDialogs.getApiKey();
                String apiSecret = AppUtils.AppDialogs.getApiSecret();
                ApiClient apiClient = new ApiClient();
                apiClient.updateProfile(apiKey, apiSecret, AppSession.getToken(), AppSession.getUserId(), nameField.getText().toString(), emailField.getText().toString())
                        .subscribe(this::handleUpdateResponse, this::handleError);
            });
        }
    }

    /**
     * status must equal the string "true" to count as success; a null status throws inside the try
     * and is passed to handleError, which still hides the loader.
     */
    public final void handleUpdateResponse(OtpResponse response) {
        try {
            activity.showLoading(false);
            if (response.status.equals("true")) {

                // Saves the field values as they are at reply time, and commit writes them
                // synchronously before the toast is shown.
                AppSession.setUsername(nameField.getText().toString());
                AppSession.setEmail(emailField.getText().toString());
                AppSession.editor.commit();
                Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
            } else {
                // An unauthorized message clears the session and opens LoginActivity, and
                // finishing the host keeps back navigation from returning to this signed-out
                // screen.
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

    public final void handleError(Throwable error) {
        activity.showLoading(false);
        activity.showError(error);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }
}
