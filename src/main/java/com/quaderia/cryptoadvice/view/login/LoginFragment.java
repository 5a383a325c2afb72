/*
 * Validates the e-mail and password fields in order, then sends them with the Firebase token and
 * device details through LoginPresenter. The presenter answers through the ResultCallback methods
 * implemented here: showProgress and hideProgress toggle the spinner, onServerError shows a toast,
 * and showResult chooses the next screen. fcmToken is filled asynchronously, so its value depends
 * on whether Firebase has answered before the button is pressed.
 */
package com.quaderia.cryptoadvice.view.login;

import android.os.Bundle;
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
import com.google.firebase.iid.FirebaseInstanceId;
import com.quaderia.cryptoadvice.R;

import api.response.LoginResponse;
import app.client.core.session.AppSession;
import app.api.callback.ResultCallback;
import app.api.response.LoginPresenter;
import app.ui.text.AppUtils;

import java.util.HashMap;

/**
 * First screen of the login graph: e-mail and password login, and the way to sign-up. A good login
 * is stored and routed by the OTP screen's storeAndRoute: to the subscription packs when the user has none,
 * to the main screen otherwise; an unverified e-mail first goes to the OTP screen.
 */
public class LoginFragment extends Fragment implements ResultCallback {
    public TextInputLayout emailLayout, passwordLayout;
    public TextInputEditText emailInput, passwordInput;
    public ProgressBar progressBar;
    public LoginPresenter loginPresenter = new LoginPresenter(this);
    /**
     * Stays empty unless the Firebase request below succeeds; a login sent before then carries an
     * empty fcm_token.
     */
    public String fcmToken = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        emailLayout = view.findViewById(R.id.til_login_email);
        passwordLayout = view.findViewById(R.id.til_login_password);
        emailInput = view.findViewById(R.id.tiet_login_email);
        passwordInput = view.findViewById(R.id.tiet_login_password);
        progressBar = view.findViewById(R.id.progress);
        // The result arrives later on the task's listener; a failed task leaves fcmToken
        // unchanged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) fcmToken = task.getResult().getToken();
        });
        view.findViewById(R.id.btn_login).setOnClickListener(view1 -> login());
        view.findViewById(R.id.tv_sign_up).setOnClickListener(view1 ->
                Navigation.findNavController(view).navigate(R.id.action_loginFragment_to_signUpFragment));
    }

    public final void login() {
        // Previous errors are cleared first, so only the error of the current attempt shows.
        emailLayout.setErrorEnabled(false);
        passwordLayout.setErrorEnabled(false);
        // Checks run in order and stop at the first failure: empty e-mail, malformed e-mail, empty
        // password, then no network, which shows a dialog instead of a field error.
        if (AppUtils.AppDialogs.isEmpty(emailInput.getText())) {
            emailLayout.setError(getString(R.string.error_message_email_empty));
            emailLayout.requestFocus();
        } else if (AppUtils.AppDialogs.isInvalidEmail(emailInput.getText())) {
            emailLayout.setError(getString(R.string.error_message_invalid_email_format));
            emailLayout.requestFocus();
        } else if (AppUtils.AppDialogs.isEmpty(passwordInput.getText())) {
            passwordLayout.setError(getString(R.string.error_message_password_empty));
            passwordLayout.requestFocus();
        } else if (!AppUtils.AppDialogs.isNetworkAvailable(requireContext())) {
            AppUtils.AppDialogs.showDialog(requireContext(), getString(R.string.app_name), getString(R.string.no_internet), true);
        } else {
            // Only a fully valid form with a network reaches here; the map holds the form fields
            // handed to the presenter.
            HashMap<String, String> params = new HashMap<>();
            params.put("email", emailInput.getText().toString());
            params.put("password", passwordInput.getText().toString());
            params.put("fcm_token", fcmToken);
            params.put("device_type", "Android");
            params.put("device_id", AppUtils.AppDialogs.getDeviceId(requireActivity()));
            params.put("device_ip", String.valueOf(AppUtils.AppDialogs.getDeviceIp(true)));
            showProgress();
            loginPresenter.login(params);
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
    public void showResult(LoginResponse model) {
        // Any email_verify other than "0", including a null one, counts as verified and goes
        // straight to storeAndRoute.
        if (!"0".equals(model.data.email_verify)) {
            VerifyAccountFragment.storeAndRoute(this, model);
            return;
        }
        // An unverified e-mail is verified by OTP first; the OTP and pack screens read the session.
        VerifyAccountFragment.store(this, model);
        // Committed before navigating, so the session written by store is saved by the time the
        // OTP screen starts.
        AppSession.editor.commit();
        // The OTP screen receives the address under emailId, isSocialMode false for a password
        // login, and key "login" to mark where it came from; UpdateEmailFragment later passes key
        // on and tests it for social keys.
        Bundle bundle = new Bundle();
        bundle.putString("emailId", model.data.email);
        bundle.putBoolean("isSocialMode", false);
        bundle.putString("key", "login");
        // Navigates by destination id rather than through an action.
        Navigation.findNavController(requireView()).navigate(R.id.verifyAccountFragment, bundle);
    }
}
