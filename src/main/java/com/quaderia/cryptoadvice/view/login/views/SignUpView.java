/*
 * Callbacks a sign-up presenter drives: progress on and off, one success method per reply type
 * (plain sign-up, social sign-up, privacy policy) and a server message string.
 */
package com.quaderia.cryptoadvice.view.login.views;

import api.response.AboutResponse;
import api.response.LoginResponse;
import api.response.UserResponse;

/**
 * The sign-up screen as its presenter sees it: progress, the three replies and a server message.
 */
public interface SignUpView {
    void showProgress();

    void hideProgress();

    void onSuccess(UserResponse signUpResponse);

    void onSocialSuccess(LoginResponse socialSignUpResponse);

    void onPrivacySuccess(AboutResponse privacyPolicyResponse);

    void onServerError(String message);
}
