/*
 * Starts the social sign-up and policy requests through ApiClient and turns each reply into
 * SignUpView calls. It shows progress before the request, then one of three result handlers or
 * handleError runs. Each result handler treats only a status of exactly "true" as success and
 * otherwise sends the reply's message. Any exception inside a handler, including one from a null
 * status, falls back to handleError.
 */
package app.api.response;

import com.quaderia.cryptoadvice.view.login.views.SignUpView;

import api.response.AboutResponse;
import api.response.LoginResponse;
import api.response.UserResponse;
import app.mobile.core.api.ApiClient;
import app.ui.text.AppUtils;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Turns the sign-up, social sign-up and policy replies into view calls. Every path hides progress
 * first, and nothing reaches the view once it is null.
 */
public final class SignUpPresenter {

    public SignUpView view;
    /**
     * Each request overwrites this field, so only the latest subscription can be disposed through
     * it.
     */
    public Disposable disposable;

    public SignUpPresenter(SignUpView view) {
        this.view = view;
    }

    public final void handleResults(UserResponse response) {
        try {
            if (view != null) {
                view.hideProgress();
                if (response.status.equals("true")) view.onSuccess(response);
                else view.onServerError(response.message);
            }
        } catch (Exception e) {
            handleError();
        }
    }

    public final void handleSocialResults(LoginResponse response) {
        try {
            if (view != null) {
                view.hideProgress();
                if (response.status.equals("true")) view.onSocialSuccess(response);
                else view.onServerError(response.message);
            }
        } catch (Exception e) {
            handleError();
        }
    }

    public final void handlePolicyResults(AboutResponse response) {
        try {
            if (view != null) {
                view.hideProgress();
                if (response.status.equals("true")) view.onPrivacySuccess(response);
                else view.onServerError(response.message);
            }
        } catch (Exception e) {
            handleError();
        }
    }

    /**
     * The cause is never looked at. Stream errors and handler exceptions alike reach the view as
     * the fixed text "Server Error".
     */
    public final void handleError() {
        if (view != null) {
            view.hideProgress();
            view.onServerError("Server Error");
        }
    }

    public final void socialSignUp(Map<String, String> fields) {
        if (view != null) view.showProgress();
        // The header key and value from AppUtils.AppDialogs fill the request-id and date
        // arguments.
        disposable = new ApiClient().socialSignUp(AppUtils.AppDialogs.getHeaderKey(), AppUtils.AppDialogs.getHeaderValue(), fields)
                .subscribe(this::handleSocialResults, e -> handleError());
    }

    public final void fetchPolicy(String languageId) {
        if (view != null) view.showProgress();
        // Here the app id and app key fill those two arguments, and languageId picks the language
        // of the policy text.
        disposable = new ApiClient().getInfo(AppUtils.AppDialogs.getAppId(), AppUtils.AppDialogs.getAppKey(), languageId)
                .subscribe(this::handlePolicyResults, e -> handleError());
    }
}
