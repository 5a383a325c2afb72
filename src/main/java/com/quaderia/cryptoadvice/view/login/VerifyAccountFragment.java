/*
 * Lets a user confirm their e-mail with a four-character one-time code and then either signs them
 * in or sends them on to the next screen. The screen reads "emailId", "isSocialMode" and "key"
 * from its arguments when the view is created, so those arguments must be set before it is shown.
 * The verify button sends the e-mail and code through ApiClient.verifyOtp and passes the reply to
 * a CommonResponsePresenter built with this fragment. Resend requests go through
 * ResendOtpPresenter, and an OtpResponse with status "true" reaches onSuccess. That method either
 * builds an Instagram or LinkedIn social-login request for LoginPresenter or opens the
 * subscription pack screen. A LoginResponse in showResult is stored in AppSession and routed by
 * the static helpers, which the e-mail login screen also uses.
 */
package com.quaderia.cryptoadvice.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.quaderia.cryptoadvice.view.pack.SubscriptionPackActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import androidx.navigation.Navigation;

import app.client.core.session.AppSession;
import app.mobile.core.api.ApiClient;
import api.response.OtpResponse;
import api.response.LoginResponse;
import app.ui.text.AppUtils;
import app.api.response.CommonResponseHandler;
import app.api.response.ConsumerAdapter;
import app.api.response.ErrorHandler;
import app.api.response.CommonResponsePresenter;
import app.api.response.LoginPresenter;
import app.api.response.ResendOtpPresenter;
import app.api.callback.ResponseCallback;
import app.api.callback.ResultCallback;
import app.api.callback.ErrorCallback;

import java.util.HashMap;

/**
 * Implements the three callback interfaces so the presenters it creates can report progress, OTP
 * replies, login results and errors back to this screen.
 */
public class VerifyAccountFragment extends Fragment implements ResponseCallback, ResultCallback, ErrorCallback {
    public TextInputEditText emailInput, otpInput;
    public CommonResponsePresenter presenter;
    public ProgressBar progressBar;
    public String emailId;
    public TextView incorrectEmailView;
    public TextView resendOtpView;
    /**
     * When true, the "incorrect e-mail" link is hidden, so a social sign-up cannot switch to
     * another address here.
     */
    public boolean isSocialMode;
    public Activity activity;
    public NavController navController;
    /**
     * Built with this fragment as its callback; onSuccess sends the assembled social-login
     * parameters through it.
     */
    public LoginPresenter loginPresenter = new LoginPresenter(this);
    /**
     * Despite its name, it is used only by resendOtp to request a new code.
     */
    public ResendOtpPresenter socialLoginPresenter = new ResendOtpPresenter(this);
    /**
     * fcmToken starts as an empty string, so the login params always carry a value for
     * "fcm_token", even when the token request fails.
     */
    public String key,fcmToken="";
    /**
     * Filled from the arguments in onSuccess, and only when key is "insta" or "linkdin".
     */
    public String email,oauthId,name,languageId,deviceId,ipAddress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify_account, container, false);
    }

    /**
     * Handles only request code 201: on RESULT_OK it takes "emailId" from the returned intent (so
     * data must then be non-null) and shows it in the e-mail field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                emailId = data.getStringExtra("emailId");
                emailInput.setText(emailId);
            } else {
                // The inclusive flag true removes loginFragment as well, whereas the back-to-login
                // link passes false and keeps it.
                navController.popBackStack(R.id.loginFragment, true);
            }
        }
    }

    /**
     * Reads the arguments, binds the views, wires the click listeners and, for the login flow,
     * requests a code at once; key must be non-null because it is compared at the end.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        navController = Navigation.findNavController(view);
        Log.e("onViewCreated", "onViewCreated: " + AppSession.getUserId());
        if (getArguments() != null) {
            emailId = getArguments().getString("emailId");
            isSocialMode = getArguments().getBoolean("isSocialMode");
            key = getArguments().getString("key");
        }
        // The presenter is created before any listener is wired, so a verify click always finds it
        // set.
        presenter = new CommonResponsePresenter(this);
        emailInput = view.findViewById(R.id.tiet_person_email);
        otpInput = view.findViewById(R.id.tiet_otp);
        emailInput.setText(emailId);
        progressBar = view.findViewById(R.id.progress);
        resendOtpView = view.findViewById(R.id.tv_resend_otp);
        incorrectEmailView = view.findViewById(R.id.tv_incorrect_email);
        incorrectEmailView.setVisibility(isSocialMode ? View.GONE : View.VISIBLE);

        // The code is checked in three cases: empty shows the empty-code error, exactly 4
        // characters is sent, and any other length shows the length error, so "123" and "12345"
        // are both rejected.
        view.findViewById(R.id.btn_verify_email).setOnClickListener(view1 -> {
            if (TextUtils.isEmpty(otpInput.getText())) {
                otpInput.setError(getString(R.string.error_message_otp_empty));
                otpInput.requestFocus();
            } else if (otpInput.getText().toString().length() == 4) {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", emailInput.getText().toString());
                params.put("otp", otpInput.getText().toString());
                Log.e("SignUpResponse",""+params.keySet());
                // The spinner is started through the presenter's view callback, if it has one,
                // before the request is made.
                CommonResponsePresenter otpPresenter = presenter;
                ResponseCallback callback = otpPresenter.view;
                if (callback != null) {
                    callback.showProgress();
                }
                String apiKey = AppUtils.Companion.getApiKey();
                String apiSecret = AppUtils.Companion.getApiSecret();
                // success and error results are both handed back to the presenter
                new ApiClient().verifyOtp(apiKey, apiSecret, params).subscribe(
                        new ConsumerAdapter(new CommonResponseHandler(otpPresenter)),
                        new ConsumerAdapter(new ErrorHandler(otpPresenter)));
            } else {
                otpInput.setError(getString(R.string.error_message_otp_length));
                otpInput.requestFocus();
            }
        });
        resendOtpView.setOnClickListener(view1 -> {
             resendOtp();
        });
        // The update-e-mail screen is opened with key "signup".
        incorrectEmailView.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("key", "signup");
            navController.navigate(R.id.action_loginFragment_to_UpdateEmailFragment, bundle, null);
        });
        // Passing false keeps loginFragment on the back stack and returns to it.
        view.findViewById(R.id.tv_back_to_login)
                .setOnClickListener(view1 -> navController.popBackStack(R.id.loginFragment, false));

        // With key "login" a code is requested as soon as the screen opens, without the user
        // tapping resend.
        if (key.equals("login")){
            resendOtp();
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
    public void setLoading(boolean isLoading) {
    }

    /**
     * Stores the login session and routes the user. Language defaults to "1" when the response has
     * none. If both freesubcribe and paidsubcribe are "false", the subscription pack screen opens.
     * Otherwise ActivityMain opens and the user is marked subscribed; for example, "false"/"true" leads to
     * ActivityMain with userLogin true.
     */
    @Override
    public void showResult(LoginResponse model) {
        storeAndRoute(this, model);
    }

    /** Stages the user's token, id, e-mail, name and language in the session; the caller commits. */
    static void store(Fragment fragment, LoginResponse model) {
        AppSession.init(fragment.getActivity());
        AppSession.setToken(model.data.token);
        AppSession.setUserId(model.data.user_id);
        AppSession.setEmail(model.data.email);
        AppSession.setUsername(model.data.username);
        String lId = TextUtils.isEmpty(model.data.language_id) ?
                "1" : model.data.language_id;

        AppSession.setLanguageId(lId);
    }

    /** The session storing and routing of showResult, shared with the e-mail login screen. */
    static void storeAndRoute(Fragment fragment, LoginResponse model) {
        store(fragment, model);
        Toast.makeText(fragment.getActivity(), model.message, Toast.LENGTH_SHORT).show();
        Log.e("tag", "" + AppSession.preferences.getBoolean("userLogin", false));
        // Only the exact lowercase string "false" counts as unsubscribed, so "true"/"false" or
        // "False"/"false" both lead to ActivityMain.
        Intent intent = model.data.freesubcribe.equals("false") && model.data.paidsubcribe
                .equals("false")? new Intent(fragment.getActivity(), SubscriptionPackActivity.class)
                : new Intent(fragment.getActivity(), ActivityMain.class);
        // This test is the negation of the one above, so the subscribed flag is set exactly when
        // ActivityMain is chosen.
        if (!model.data.freesubcribe.equals("false") || !model.data.paidsubcribe
                .equals("false"))AppSession.setSubscribed(true);
        fragment.startActivity(intent);
        AppSession.editor.commit();
        fragment.requireActivity().finish();
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showException(Throwable e) {
    }

    /**
     * Uses the activity captured in onViewCreated as the toast context.
     */
    @Override
    public void showResponse(OtpResponse response) {
        Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a status of exactly "true" leads anywhere; the arguments must be present because key is
     * read from them again here.
     */
    @Override
    public void onSuccess(OtpResponse response) {

        Log.e("SignUpResponse",""+response.message+"SignUpResponse"+""+response.status);
        // The token request finishes later, so a social login built below is sent only then,
        // with the token (or the empty starting value if the request failed).
        HashMap<String, String> param = new HashMap<>();
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            // Get new Instance ID token
                            fcmToken = task.getResult().getToken();
                        }
                        // An empty map means the status was not "true" or the key was neither
                        // "insta" nor "linkdin", so no social login is sent.
                        if (!param.isEmpty()) {
                            param.put("fcm_token", fcmToken);
                            loginPresenter.socialLogin(param);
                        }
                    }
                });

        if (response.status.equals("true")){

            if (getArguments().getString("key").equals("insta")){
                oauthId = getArguments().getString("instaOauthId");
                email = getArguments().getString("uEmail");
                name = getArguments().getString("uName");
                languageId = getArguments().getString("deviceLanguageId");
                deviceId = getArguments().getString("DeviceId");
                ipAddress = getArguments().getString("IPAddress");
                // Instagram and LinkedIn send the same eight keys; only the provider name and the
                // argument holding the OAuth id differ.
                param.put("name", name);
                param.put("email", email);
                param.put("oauth_provider", "Instagram");
                param.put("oauth_id", oauthId);
                param.put("device_type", "Android");
                param.put("device_id", deviceId);
                param.put("device_ip", ipAddress);
                param.put("language", languageId);
            }else if (getArguments().getString("key").equals("linkdin")){
                oauthId = getArguments().getString("linkedInOauthId");
                email = getArguments().getString("uEmail");
                name = getArguments().getString("uName");
                languageId = getArguments().getString("deviceLanguageId");
                deviceId = getArguments().getString("DeviceId");
                ipAddress = getArguments().getString("IPAddress");
                param.put("name", name);
                param.put("email", email);
                param.put("oauth_provider", "Linkedin");
                param.put("oauth_id", oauthId);
                param.put("device_type", "Android");
                param.put("device_id", deviceId);
                param.put("device_ip", ipAddress);
                param.put("language", languageId);
            }else {
                // Any other key, "login" included, shows the message, opens the subscription pack
                // screen and finishes the host activity.
                Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), SubscriptionPackActivity.class);
                startActivity(intent);
                requireActivity().finish();
            }

        }
    }

    @Override
    public void onServerError(String message) {
        Log.e("SignUpResponse", "onServerError: " + message);
    }

    /**
     * Stops with an error on the e-mail field if it is empty; otherwise it sends that e-mail
     * together with the user id stored in AppSession.
     */
    public final void resendOtp(){
        if (TextUtils.isEmpty(emailInput.getText().toString())){
            emailInput.setError(getString(R.string.error_message_email_empty));
            emailInput.requestFocus();
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("email", emailInput.getText().toString());
        param.put("user_id", AppSession.getUserId());
        Log.e("SignUpResponse", "" + param);
        socialLoginPresenter.resendOtp(param);
    }
}
