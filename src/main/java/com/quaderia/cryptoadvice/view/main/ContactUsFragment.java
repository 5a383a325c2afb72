/*
 * Shows a contact form and sends its subject and message through ApiClient.sendContactMessage,
 * along with the session token, the user id and a title taken from the fragment arguments. The
 * host must be an ActivityMain, because the fragment sets that activity's header title and drives
 * its loading indicator. Loading is switched on before the request and switched off again in
 * handleResponse, in showError or in the offline branch. A successful reply empties the form, and
 * any other status shows the server's message.
 */
package com.quaderia.cryptoadvice.view.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quaderia.cryptoadvice.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.mobile.core.api.ApiClient;
import api.response.OtpResponse;
import app.ui.text.AppUtils;
import app.client.core.session.AppSession;

public class ContactUsFragment extends Fragment {

    public ActivityMain activity;

    public TextInputEditText subjectInput, messageInput;
    public TextInputLayout subjectLayout, messageLayout;
    public TextView titleView;
    /**
     * Stays empty unless the arguments carry a "title" string, so titleView.setText never gets
     * null. The same value is sent as the message's title.
     */
    public String title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();
        if (activity != null) {
            TextView titleTv = getActivity().findViewById(R.id.dashboard_tv_title);
            titleTv.setText(getString(R.string.title_contact_us));
        }

        subjectInput = view.findViewById(R.id.tiet_subject);
        messageInput = view.findViewById(R.id.tiet_message);
        subjectLayout = view.findViewById(R.id.til_subject);
        messageLayout = view.findViewById(R.id.til_message);
        titleView = view.findViewById(R.id.tv_title);

        if (getArguments().getString("title") != null) {
            title = getArguments().getString("title");
        }

        titleView.setText(title);

        view.findViewById(R.id.btn_send).setOnClickListener(v -> {
            // Errors from an earlier tap are cleared first, so only the field that fails this time
            // shows an error.
            subjectLayout.setErrorEnabled(false);
            messageLayout.setErrorEnabled(false);

            // The subject is checked before the message, so when both are empty only the subject
            // error appears and takes focus.
            if (TextUtils.isEmpty(subjectInput.getText())) {
                subjectLayout.setError(getString(R.string.error_subject_empty));
                subjectLayout.requestFocus();
            } else if (TextUtils.isEmpty(messageInput.getText())) {
                messageLayout.setError(getString(R.string.error_message_empty));
                messageLayout.requestFocus();
            } else {
                activity.setLoading(true);

                // The session is re-initialised from the activity before its token and user id are
                // read for the request.
                AppSession.init(activity);

                String apiKey = AppUtils.dialogs.getApiKey();
                String secretKey = AppUtils.dialogs.getApiSecret();
                // When offline, no request is made and no callback will run, so loading has to be
                // reset here before the dialog is shown.
                if (AppUtils.dialogs.isNetworkAvailable(activity)) {
                    new ApiClient().sendContactMessage(apiKey, secretKey,
                            AppSession.getToken(), AppSession.getUserId(),
                            subjectInput.getText().toString(),
                            messageInput.getText().toString(), title)
                            .subscribe(this::handleResponse, this::showError);
                } else {
                    activity.setLoading(false);
                    AppUtils.dialogs.showDialog(requireActivity(), getString(R.string.app_name), getString(R.string.no_internet), true);
                }
            }
        });
    }

    public final void showError(Throwable error) {
        activity.setLoading(false);
        activity.showError(error);
    }

    public final void handleResponse(OtpResponse response) {
        try {
            activity.setLoading(false);
            // Only the exact status "true" counts as success. A null status throws inside the try
            // and goes to showError, which also ends loading.
            if (response.status.equals("true")) {
                Toast.makeText(activity, "message submitted successfully", Toast.LENGTH_LONG).show();
                subjectInput.setText("");
                messageInput.setText("");
                messageInput.clearFocus();
            } else {
                activity.showMessage(response.message);
            }

        } catch (Exception error) {
            showError(error);
        }
    }
}
