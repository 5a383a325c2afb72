/*
 * Validates one e-mail field, sends it to the e-mail OTP endpoint, and on success moves to the OTP
 * screen. Replies reach presenter through the two ConsumerAdapters, and presenter calls back into
 * the ResponseCallback methods here. Arguments received from the caller are copied and extended,
 * so keys such as "key" travel on to the OTP screen.
 */
package com.quaderia.cryptoadvice.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderia.cryptoadvice.R;

import api.response.OtpResponse;
import app.api.callback.ResponseCallback;
import app.api.response.CommonResponseHandler;
import app.api.response.CommonResponsePresenter;
import app.api.response.ConsumerAdapter;
import app.api.response.ErrorHandler;
import app.client.core.session.AppSession;
import app.mobile.core.api.ApiClient;
import app.ui.text.AppUtils;

import java.util.HashMap;

/**
 * Asks for the e-mail address to verify (a social sign-in that gave none, or a mistyped one), has
 * an OTP sent to it and opens the OTP screen with the caller's arguments and that address.
 */
public class UpdateEmailFragment extends Fragment implements ResponseCallback {
    public TextInputLayout emailLayout;
    public TextInputEditText emailInput;
    public ProgressBar progressBar;
    /**
     * Created with this fragment as its ResponseCallback, which is how onSuccess and onServerError
     * are reached.
     */
    public CommonResponsePresenter presenter = new CommonResponsePresenter(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_email, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        emailLayout = view.findViewById(R.id.til_update_email);
        emailInput = view.findViewById(R.id.tiet_update_email);
        progressBar = view.findViewById(R.id.progress);
        // The field is prefilled from a "uEmail" argument when present and non-empty; onSuccess
        // puts the typed address under that key too.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("uEmail"))) {
            emailInput.setText(getArguments().getString("uEmail"));
        }
        view.findViewById(R.id.btn_update_email).setOnClickListener(view1 -> sendOtp());
    }

    public final void sendOtp() {
        emailLayout.setErrorEnabled(false);
        // Empty is checked before format, so an empty field shows only the empty-address error.
        if (AppUtils.AppDialogs.isEmpty(emailInput.getText())) {
            emailLayout.setError(getString(R.string.error_message_email_empty));
            emailLayout.requestFocus();
        } else if (AppUtils.AppDialogs.isInvalidEmail(emailInput.getText())) {
            emailLayout.setError(getString(R.string.error_message_invalid_email_format));
            emailLayout.requestFocus();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("email", emailInput.getText().toString());
            // A user the server already knows gets the new address; an Instagram sign-in has none yet.
            if (AppSession.getUserId() != null) params.put("user_id", AppSession.getUserId());
            showProgress();
            // The app id and key from AppUtils accompany the fields; a success goes to
            // CommonResponseHandler and any error to ErrorHandler.
            new ApiClient().sendEmailOtp(AppUtils.AppDialogs.getAppId(), AppUtils.AppDialogs.getAppKey(), params).subscribe(
                    new ConsumerAdapter(new CommonResponseHandler(presenter)),
                    new ConsumerAdapter(new ErrorHandler(presenter)));
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onServerError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(OtpResponse response) {
        // A copy is taken so the fragment's own arguments stay unchanged; with no arguments an
        // empty bundle is used.
        Bundle bundle = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        String key = bundle.getString("key");
        // The typed address goes under both emailId, which the OTP screen is given, and uEmail,
        // which prefills this screen if it is shown again with these arguments.
        bundle.putString("emailId", emailInput.getText().toString());
        bundle.putString("uEmail", emailInput.getText().toString());
        // Only keys "insta" and "linkdin" count as social; "login" from LoginFragment, or no key
        // at all, gives false.
        bundle.putBoolean("isSocialMode", "insta".equals(key) || "linkdin".equals(key));
        Navigation.findNavController(requireView()).navigate(R.id.action_UpdateEmailFragment_to_verifyAccountFragment, bundle);
    }
}
