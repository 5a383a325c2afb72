package com.quaderia.cryptoadvice.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.navigation.NavController;

import com.quaderia.cryptoadvice.R;
import app.mobile.core.api.ApiClient;
import api.response.LoginResponse;
import api.response.AboutResponse;
import api.response.UserResponse;
import app.client.core.session.AppSession;
import app.ui.text.AppUtils;
import app.api.response.ConsumerAdapter;
import app.api.response.SignUpErrorHandler;
import app.api.response.SignUpPresenter;
import app.api.response.SignUpResponseHandler;
import com.quaderia.cryptoadvice.view.login.views.SignUpView;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Locale;

@Metadata(
        mv = {1, 1, 16},
        d1 = {"\0l\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\r\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\n\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u001f\u001a\u00020 H\u0002J\b\u0010!\u001a\u00020 H\u0002J\b\u0010\"\u001a\u00020 H\u0016J\"\u0010#\u001a\u00020 2\u0006\u0010$\u001a\u00020\u00052\u0006\u0010%\u001a\u00020\u00052\b\u0010&\u001a\u0004\u0018\u00010'H\u0016J&\u0010(\u001a\u0004\u0018\u00010)2\u0006\u0010*\u001a\u00020+2\b\u0010,\u001a\u0004\u0018\u00010-2\b\u0010.\u001a\u0004\u0018\u00010/H\u0016J\b\u00100\u001a\u00020 H\u0016J\u0010\u00101\u001a\u00020 2\u0006\u00102\u001a\u000203H\u0016J\u0010\u00104\u001a\u00020 2\u0006\u00105\u001a\u00020\u0007H\u0016J\u0010\u00106\u001a\u00020 2\u0006\u00107\u001a\u000208H\u0016J\u0010\u00109\u001a\u00020 2\u0006\u0010:\u001a\u00020;H\u0016J\u001a\u0010<\u001a\u00020 2\u0006\u0010=\u001a\u00020)2\b\u0010.\u001a\u0004\u0018\u00010/H\u0016J\b\u0010>\u001a\u00020 H\u0016J\b\u0010?\u001a\u00020 H\u0016J\b\u0010@\u001a\u00020 H\u0016J\b\u0010A\u001a\u00020 H\u0016J\u0010\u0010B\u001a\u00020 2\u0006\u00105\u001a\u00020\u0007H\u0016J\b\u0010C\u001a\u00020 H\u0016J\b\u0010D\u001a\u00020 H\u0002R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u0006\u001a\n \b*\u0004\u0018\u00010\u00070\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0005X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0005X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u0007X\u0082.\u00a2\u0006\u0002\n\0R\u001a\u0010\u000f\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u000e\u0010\u0014\u001a\u00020\u0015X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0017X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0018\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0019\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u0011\"\u0004\b\u001b\u0010\u0013R\u001a\u0010\u001c\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u0011\"\u0004\b\u001e\u0010\u0013\u00a8\u0006E"},
        d2 = {"Lcom/quaderia/cryptoadvice/view/login/SignUpFragment;",
                "Landroidx/fragment/app/Fragment;", "Lcom/quaderia/cryptoadvice/view/login/views/SignUpView;", "()V",
                "SELECTION_TYPE", "", "TAG", "", "kotlin.jvm.PlatformType", "TAG_INSTAGRAM_LOGIN", "TAG_LINKEDIN_LOGIN",
                "TAG_PRIVACY_POLICY", "TAG_TERMS_OF_USE", "deviceLanguage", "deviceLanguageId", "linkedInOauthId",
                "getLinkedInOauthId", "()Ljava/lang/String;", "setLinkedInOauthId", "(Ljava/lang/String;)V", "navController",
                "Landroidx/navigation/NavController;", "presenter",
                "Lcom/quaderia/cryptoadvice/view/login/presenter/SignUpPresenter;", "token", "uEmail", "getUEmail", "setUEmail",
                "uName", "getUName", "setUName", "doInstagramLogin", "", "doLinkedInLogin", "hideProgress", "onActivityResult",
                "requestCode", "resultCode", "data", "Landroid/content/Intent;", "onCreateView", "Landroid/view/View;",
                "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState",
                "Landroid/os/Bundle;", "onDestroy", "onPrivacySuccess", "privacyPolicyResponse",
                "Lcom/quaderia/cryptoadvice/api/models/PrivacyPolicyResponse;", "onServerError", "message", "onSocialSuccess",
                "socialSignUpResponse", "Lcom/quaderia/cryptoadvice/api/models/LoginResponse;", "onSuccess", "signUpResponse",
                "Lcom/quaderia/cryptoadvice/api/models/SignUpResponse;", "onViewCreated", "view", "setConfirmPasswordError",
                "setEmailEmptyError", "setEmailError", "setNameError", "setPasswordError", "showProgress",
                "validateCredentials", "app_release"}
)
public final class SignUpFragment extends Fragment implements SignUpView {
    public int SELECTION_TYPE;
    public final int TAG_LINKEDIN_LOGIN = 101;
    public final int TAG_INSTAGRAM_LOGIN = 102;
    public final String TAG = SignUpFragment.class.getSimpleName();
    public final SignUpPresenter presenter;
    public NavController navController;
    public String token;
    public String deviceLanguageId;
    public final String deviceLanguage;
    public HashMap _$_findViewCache;
    public int TAG_PRIVACY_POLICY = 1;
    public int TAG_TERMS_OF_USE = 2;
    public String linkedInOauthId;
    public String uEmail;
    public String uName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == this.TAG_LINKEDIN_LOGIN) {
                    this.linkedInOauthId = String.valueOf(data.getStringExtra("oauth_id"));
                    if (data.getStringExtra("email") != null) {
                        this.uEmail = String.valueOf(data.getStringExtra("email"));
                    }
                    this.uName = String.valueOf(data.getStringExtra("user_name"));
                    AppSession.init(this.getActivity());
                    if (AppSession.getLanguageId() != null) {
                        String savedLanguageId = AppSession.getLanguageId();
                        Intrinsics.checkExpressionValueIsNotNull(savedLanguageId, "AppSession.getLanguageId()");
                        this.deviceLanguageId = savedLanguageId;
                    } else if (this.deviceLanguage.equals("English")) {
                        this.deviceLanguageId = "1";
                    } else if (this.deviceLanguage.equals("French")) {
                        this.deviceLanguageId = "2";
                    } else {
                        this.deviceLanguageId = "1";
                    }

                    HashMap<String, String> params = new HashMap<>();
                    String fcmToken = this.token;
                    if (fcmToken == null) {
                        Intrinsics.throwNpe();
                    }

                    params.put("fcm_token", fcmToken);
                    params.put("name", this.uName);
                    params.put("email", this.uEmail);
                    params.put("oauth_provider", "Linkedin");
                    params.put("oauth_id", this.linkedInOauthId);
                    params.put("device_type", "Android");
                    FragmentActivity activity = this.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                    params.put("device_id", AppUtils.dialogs.getDeviceId(activity));
                    AppUtils.AppDialogs dialogs = AppUtils.dialogs;
                    params.put("device_ip", String.valueOf(dialogs.getDeviceIp(true)));
                    String languageId = this.deviceLanguageId;
                    if (languageId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deviceLanguageId");
                    }

                    params.put("language", languageId);
                    FragmentActivity networkActivity = this.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(networkActivity, "requireActivity()");
                    if (dialogs.isNetworkAvailable(networkActivity)) {
                        this.presenter.socialSignUp(params);
                    } else {
                        Context context = this.requireContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                        String appName = this.getString(R.string.app_name);
                        Intrinsics.checkExpressionValueIsNotNull(appName, "getString(R.string.app_name)");
                        String noInternet = this.getString(R.string.no_internet);
                        Intrinsics.checkExpressionValueIsNotNull(noInternet, "getString(R.string.no_internet)");
                        dialogs.showDialog(context, appName, noInternet, true);
                    }
                } else if (requestCode == this.TAG_INSTAGRAM_LOGIN) {
                    String oauthId = String.valueOf(data.getStringExtra("oauth_id"));
                    String email = String.valueOf(data.getStringExtra("email"));
                    String userName = String.valueOf(data.getStringExtra("user_name"));
                    if (AppSession.getLanguageId() != null) {
                        String savedLanguageId = AppSession.getLanguageId();
                        Intrinsics.checkExpressionValueIsNotNull(savedLanguageId, "AppSession.getLanguageId()");
                        this.deviceLanguageId = savedLanguageId;
                    } else if (this.deviceLanguage.equals("English")) {
                        this.deviceLanguageId = "1";
                    } else if (this.deviceLanguage.equals("French")) {
                        this.deviceLanguageId = "2";
                    } else {
                        this.deviceLanguageId = "1";
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("instaOauthId", oauthId);
                    bundle.putString("uEmail", email);
                    bundle.putString("uName", userName);
                    String languageId = this.deviceLanguageId;
                    if (languageId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deviceLanguageId");
                    }

                    bundle.putString("deviceLanguageId", languageId);
                    bundle.putString("key", "insta");
                    FragmentActivity activity = this.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                    bundle.putString("DeviceId", AppUtils.dialogs.getDeviceId(activity));
                    AppUtils.AppDialogs dialogs = AppUtils.dialogs;
                    bundle.putString("IPAddress", String.valueOf(dialogs.getDeviceIp(true)));
                    NavController controller = this.navController;
                    if (controller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                    }

                    controller.navigate(R.id.action_loginFragment_to_UpdateEmailFragment, bundle, null);
                }
            }

        }
    }

    public void setPasswordError(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        TextInputLayout layout = (TextInputLayout) this._$_findCachedViewById(R.id.til_signup_password);
        Intrinsics.checkExpressionValueIsNotNull(layout, "til_signup_password");
        layout.setError(message);
        ((TextInputLayout) this._$_findCachedViewById(R.id.til_signup_password)).requestFocus();
    }

    public void setConfirmPasswordError() {
        TextInputLayout layout = (TextInputLayout) this._$_findCachedViewById(R.id.til_confirm_password);
        Intrinsics.checkExpressionValueIsNotNull(layout, "til_confirm_password");
        layout.setError(this.getString(R.string.error_message_password_not_match));
        ((TextInputLayout) this._$_findCachedViewById(R.id.til_confirm_password)).requestFocus();
    }

    public void setEmailEmptyError() {
        TextInputLayout layout = (TextInputLayout) this._$_findCachedViewById(R.id.til_signup_email);
        Intrinsics.checkExpressionValueIsNotNull(layout, "til_signup_email");
        layout.setError(this.getString(R.string.error_message_email_empty));
        ((TextInputLayout) this._$_findCachedViewById(R.id.til_signup_email)).requestFocus();
    }

    public void setNameError() {
        TextInputLayout layout = (TextInputLayout) this._$_findCachedViewById(R.id.til_person_name);
        Intrinsics.checkExpressionValueIsNotNull(layout, "til_person_name");
        layout.setError(this.getString(R.string.error_message_username_empty));
        ((TextInputLayout) this._$_findCachedViewById(R.id.til_person_name)).requestFocus();
    }

    public void setEmailError() {
        TextInputLayout layout = (TextInputLayout) this._$_findCachedViewById(R.id.til_signup_email);
        Intrinsics.checkExpressionValueIsNotNull(layout, "til_signup_email");
        layout.setError(this.getString(R.string.error_message_invalid_email_format));
        ((TextInputLayout) this._$_findCachedViewById(R.id.til_signup_email)).requestFocus();
    }

    @Override
    public void showProgress() {
        ProgressBar bar = (ProgressBar) this._$_findCachedViewById(R.id.progress);
        Intrinsics.checkExpressionValueIsNotNull(bar, "progress");
        bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        ProgressBar bar = (ProgressBar) this._$_findCachedViewById(R.id.progress);
        Intrinsics.checkExpressionValueIsNotNull(bar, "progress");
        bar.setVisibility(View.GONE);
    }

    @Override
    public void onSocialSuccess(LoginResponse socialSignUpResponse) {
        Intrinsics.checkParameterIsNotNull(socialSignUpResponse, "socialSignUpResponse");
        AppSession.init(this.getActivity());
        AppSession.setToken(socialSignUpResponse.data.token);
        String userId = socialSignUpResponse.data.user_id;
        if (userId != null) {
            AppSession.setUserId(userId.toString());
        }

        String email = socialSignUpResponse.data.email;
        if (email != null) {
            AppSession.setEmail(email);
        }

        String username = socialSignUpResponse.data.username;
        if (username != null) {
            AppSession.setUsername(username);
        }
        AppSession.setLanguageId(this.deviceLanguageId);

        if (socialSignUpResponse.social.equals("true")) {
            AppSession.editor.commit();
            if (TextUtils.isEmpty(this.uEmail)) {
                Bundle bundle = new Bundle();
                bundle.putString("linkedInOauthId", this.linkedInOauthId);
                bundle.putString("uEmail", this.uEmail);
                bundle.putString("uName", this.uName);
                String languageId = this.deviceLanguageId;
                if (languageId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deviceLanguageId");
                }

                bundle.putString("deviceLanguageId", languageId);
                bundle.putString("key", "linkdin");
                FragmentActivity activity = this.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                bundle.putString("DeviceId", AppUtils.dialogs.getDeviceId(activity));
                bundle.putString("IPAddress", String.valueOf(AppUtils.dialogs.getDeviceIp(true)));
                NavController controller = this.navController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                }

                controller.navigate(R.id.action_loginFragment_to_UpdateEmailFragment, bundle, null);
                return;
            } else {
                Toast.makeText(this.getActivity(), socialSignUpResponse.message, Toast.LENGTH_SHORT).show();
                if (socialSignUpResponse.data.freesubcribe.equals("false")
                        && socialSignUpResponse.data.paidsubcribe.equals("false")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("emailId", socialSignUpResponse.data.email);
                    bundle.putBoolean("isSocialMode", true);
                    bundle.putString("key", "signup");
                    NavController controller = this.navController;
                    if (controller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                    }

                    controller.navigate(R.id.action_signUpFragment_to_verifyAccountFragment, bundle, null);
                } else {
                    AppSession.setLoggedIn(true);
                    this.startActivity(new Intent(this.getActivity(), ActivityMain.class));
                    this.requireActivity().finish();
                }
            }
        } else {
            Toast.makeText(this.getActivity(), socialSignUpResponse.message, Toast.LENGTH_SHORT).show();
            if (socialSignUpResponse.data.freesubcribe.equals("false")
                    && socialSignUpResponse.data.paidsubcribe.equals("false")) {
                Bundle bundle = new Bundle();
                bundle.putString("emailId", socialSignUpResponse.data.email);
                bundle.putBoolean("isSocialMode", true);
                bundle.putString("key", "signup");
                NavController controller = this.navController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                }

                controller.navigate(R.id.action_signUpFragment_to_verifyAccountFragment, bundle, null);
            } else {
                AppSession.setLoggedIn(true);
                this.startActivity(new Intent(this.getActivity(), ActivityMain.class));
                this.requireActivity().finish();
            }
        }

        AppSession.editor.commit();
    }

    @Override
    public void onPrivacySuccess(AboutResponse privacyPolicyResponse) {
        Intrinsics.checkParameterIsNotNull(privacyPolicyResponse, "privacyPolicyResponse");
        if (this.SELECTION_TYPE == this.TAG_PRIVACY_POLICY) {
            Intent intent = new Intent(this.getActivity(), ActivityPrivacyPolicy.class);
            String policy = privacyPolicyResponse.data[0].privacy_policy;
            intent.putExtra("inputType", policy);
            this.startActivity(intent);
        } else if (this.SELECTION_TYPE == this.TAG_TERMS_OF_USE) {
            Intent intent = new Intent(this.getActivity(), ActivityTermsOfUse.class);
            String terms = privacyPolicyResponse.data[0].terms_and_conditions;
            intent.putExtra("inputType", terms);
            this.startActivity(intent);
        }

    }

    @Override
    public void onSuccess(UserResponse signUpResponse) {
        Intrinsics.checkParameterIsNotNull(signUpResponse, "signUpResponse");
        AppSession.init(this.getActivity());
        AppSession.setToken(signUpResponse.token);
        AppSession.setUserId(String.valueOf(signUpResponse.userID));
        AppSession.setEmail(signUpResponse.email);
        AppSession.setUsername(signUpResponse.username);
        AppSession.setLanguageId(this.deviceLanguageId);
        AppSession.editor.commit();
        Log.e("signUpResponse", "response" + AppSession.getUserId());
        Bundle bundle = new Bundle();
        bundle.putString("emailId", signUpResponse.email);
        bundle.putBoolean("isSocialMode", false);
        bundle.putString("key", "signup");
        NavController controller = this.navController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
        }

        controller.navigate(R.id.action_signUpFragment_to_verifyAccountFragment, bundle, null);
    }

    @Override
    public void onServerError(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.navController = Navigation.findNavController(view);
        TextView alreadyAccount = (TextView) this._$_findCachedViewById(R.id.tv_already_ac);
        alreadyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Navigation.findNavController(view).navigateUp();
            }
        });
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instanceId, "FirebaseInstanceId.getInstance()");
        instanceId.getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public final void onComplete(Task<InstanceIdResult> task) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                if (!task.isSuccessful()) {
                    Log.w(SignUpFragment.this.TAG, "getInstanceId failed", task.getException());
                } else {
                    InstanceIdResult result = task.getResult();
                    String fcmToken = null;
                    if (result != null) {
                        fcmToken = result.getToken();
                    }

                    SignUpFragment.this.token = fcmToken;
                }
            }
        });
        TextView registerButton = (TextView) this._$_findCachedViewById(R.id.btn_register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SignUpFragment.validateCredentials(SignUpFragment.this);
            }
        });
        AppCompatImageView linkedInButton = (AppCompatImageView) this._$_findCachedViewById(R.id.iv_login_linkedin);
        linkedInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SignUpFragment.this.doLinkedInLogin();
            }
        });
        AppCompatImageView instagramButton = (AppCompatImageView) this._$_findCachedViewById(R.id.iv_login_instagram);
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SignUpFragment.this.doInstagramLogin();
            }
        });
        if (this.deviceLanguage.equals("English")) {
            this.deviceLanguageId = "1";
        } else if (this.deviceLanguage.equals("French")) {
            this.deviceLanguageId = "2";
        } else {
            this.deviceLanguageId = "1";
        }

        TextView termsOfUse = (TextView) this._$_findCachedViewById(R.id.tv_terms_of_use);
        termsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SignUpFragment.this.SELECTION_TYPE = SignUpFragment.this.TAG_TERMS_OF_USE;
                SignUpPresenter signUpPresenter = SignUpFragment.this.presenter;
                String languageId = SignUpFragment.this.deviceLanguageId;
                if (languageId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deviceLanguageId");
                }

                signUpPresenter.fetchPolicy(languageId);
            }
        });
        TextView privacyPolicy = (TextView) this._$_findCachedViewById(R.id.tv_privacy_policy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SignUpFragment.this.SELECTION_TYPE = SignUpFragment.this.TAG_PRIVACY_POLICY;
                SignUpPresenter signUpPresenter = SignUpFragment.this.presenter;
                String languageId = SignUpFragment.this.deviceLanguageId;
                if (languageId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deviceLanguageId");
                }

                signUpPresenter.fetchPolicy(languageId);
            }
        });
        Log.e("Tag", this.deviceLanguage);
    }

    @Override
    public void onDestroy() {
        this.presenter.view = null;
        super.onDestroy();
    }

    public static final void validateCredentials(SignUpFragment fragment) {
        AppUtils.AppDialogs dialogs = AppUtils.dialogs;
        TextInputLayout layout = (TextInputLayout) fragment._$_findCachedViewById(R.id.til_person_name);
        Intrinsics.checkExpressionValueIsNotNull(layout, "til_person_name");
        layout.setErrorEnabled(false);
        layout = (TextInputLayout) fragment._$_findCachedViewById(R.id.til_signup_email);
        Intrinsics.checkExpressionValueIsNotNull(layout, "til_signup_email");
        layout.setErrorEnabled(false);
        layout = (TextInputLayout) fragment._$_findCachedViewById(R.id.til_signup_password);
        Intrinsics.checkExpressionValueIsNotNull(layout, "til_signup_password");
        layout.setErrorEnabled(false);
        layout = (TextInputLayout) fragment._$_findCachedViewById(R.id.til_confirm_password);
        Intrinsics.checkExpressionValueIsNotNull(layout, "til_confirm_password");
        layout.setErrorEnabled(false);
        Editable nameText = ((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_person_name)).getText();
        boolean nameEmpty = dialogs.isEmpty(nameText);
        if (nameEmpty) {
            fragment.setNameError();
        } else {
            boolean invalid;
            if (dialogs.isEmpty(((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_signup_email)).getText())) {
                fragment.setEmailEmptyError();
            } else {
                invalid = dialogs.isInvalidEmail(((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_signup_email)).getText());
                if (invalid) {
                    fragment.setEmailError();
                } else {
                    invalid = dialogs.isEmpty(((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_signup_password)).getText());
                    if (invalid) {
                        String emptyMessage = fragment.getString(R.string.error_message_password_empty);
                        Intrinsics.checkExpressionValueIsNotNull(emptyMessage, "getString(R.string.error_message_password_empty)");
                        fragment.setPasswordError(emptyMessage);
                    } else {
                        String password = String.valueOf(((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_signup_password)).getText());
                        if (password.length() < 6) {
                            String lengthMessage = fragment.getString(R.string.error_message_password_length);
                            Intrinsics.checkExpressionValueIsNotNull(lengthMessage, "getString(R.string.error_message_password_length)");
                            fragment.setPasswordError(lengthMessage);
                        } else if (!Intrinsics.areEqual(
                                String.valueOf(((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_confirm_password)).getText()),
                                String.valueOf(((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_signup_password)).getText()))) {
                            fragment.setConfirmPasswordError();
                        } else {
                            AppCompatCheckBox termsBox = (AppCompatCheckBox) fragment._$_findCachedViewById(R.id.cb_terms_of_uses);
                            Intrinsics.checkExpressionValueIsNotNull(termsBox, "cb_terms_of_uses");
                            invalid = termsBox.isChecked() ^ true;
                            if (invalid) {
                                Toast.makeText(fragment.getContext(), fragment.getString(R.string.error_message_accept_terms), Toast.LENGTH_SHORT).show();
                            } else {
                                CheckBox privacyBox = (CheckBox) fragment._$_findCachedViewById(R.id.cb_privacy_policy);
                                Intrinsics.checkExpressionValueIsNotNull(privacyBox, "cb_privacy_policy");
                                invalid = privacyBox.isChecked() ^ true;
                                if (invalid) {
                                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.error_message_privacy_policy), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only French maps to "2"; English and every other language map to "1"
                                    boolean isEnglish = fragment.deviceLanguage.equals("English");
                                    String languageCode = "1";
                                    if (isEnglish) {
                                        fragment.deviceLanguageId = languageCode;
                                    } else {
                                        boolean isFrench = fragment.deviceLanguage.equals("French");
                                        if (isFrench) {
                                            languageCode = "2";
                                        }

                                        fragment.deviceLanguageId = languageCode;
                                    }

                                    HashMap params = new HashMap();
                                    String fcmToken = fragment.token;
                                    if (fcmToken == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    params.put("fcm_token", fcmToken);
                                    params.put("name", String.valueOf(((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_person_name)).getText()));
                                    params.put("email", String.valueOf(((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_signup_email)).getText()));
                                    params.put("password", String.valueOf(((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_signup_password)).getText()));
                                    params.put("c_password", String.valueOf(((TextInputEditText) fragment._$_findCachedViewById(R.id.tiet_confirm_password)).getText()));
                                    params.put("device_type", "Android");
                                    FragmentActivity activity = fragment.requireActivity();
                                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                                    params.put("device_id", dialogs.getDeviceId(activity));
                                    params.put("device_ip", String.valueOf(dialogs.getDeviceIp(true)));
                                    String languageId = fragment.deviceLanguageId;
                                    if (languageId == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("deviceLanguageId");
                                    }

                                    params.put("language", languageId);
                                    Log.e("mapsignup", "" + params.keySet());
                                    FragmentActivity networkActivity = fragment.requireActivity();
                                    Intrinsics.checkExpressionValueIsNotNull(networkActivity, "requireActivity()");
                                    if (dialogs.isNetworkAvailable(networkActivity)) {
                                        SignUpPresenter signUpPresenter = fragment.presenter;
                                        SignUpView signUpView = signUpPresenter.view;
                                        if (signUpView != null) {
                                            signUpView.showProgress();
                                        }

                                        String headerKey = AppUtils.dialogs.getHeaderKey();
                                        String headerValue = AppUtils.dialogs.getHeaderValue();
                                        Log.e("mapsignup", headerKey + " " + headerValue);
                                        signUpPresenter.disposable = new ApiClient().signUp(headerKey, headerValue, params)
                                                .subscribe(new ConsumerAdapter(new SignUpResponseHandler(signUpPresenter)),
                                                        new ConsumerAdapter(new SignUpErrorHandler(signUpPresenter)));
                                    } else {
                                        Context context = fragment.requireContext();
                                        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                                        String appName = fragment.getString(R.string.app_name);
                                        Intrinsics.checkExpressionValueIsNotNull(appName, "getString(R.string.app_name)");
                                        String noInternet = fragment.getString(R.string.no_internet);
                                        Intrinsics.checkExpressionValueIsNotNull(noInternet, "getString(R.string.no_internet)");
                                        dialogs.showDialog(context, appName, noInternet, true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    public final void doLinkedInLogin() {
        Intent intent = new Intent(this.getActivity(), LinkedInLoginActivity.class);
        intent.putExtra("isFromLogin", false);
        this.startActivityForResult(intent, this.TAG_LINKEDIN_LOGIN);
    }

    public final void doInstagramLogin() {
        Intent intent = new Intent(this.getActivity(), InstagramActivity.class);
        intent.putExtra("isFromLogin", false);
        this.startActivityForResult(intent, this.TAG_INSTAGRAM_LOGIN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    public SignUpFragment() {
        this.presenter = new SignUpPresenter(this);
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        String displayLanguage = locale.getDisplayLanguage(Locale.ENGLISH);
        Intrinsics.checkExpressionValueIsNotNull(displayLanguage, "Locale.getDefault().displayLanguage");
        this.deviceLanguage = displayLanguage;
        this.token = "";
        this.linkedInOauthId = "";
        this.uEmail = "";
        this.uName = "";
    }

    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
