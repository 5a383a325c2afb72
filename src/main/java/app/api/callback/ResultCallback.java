package app.api.callback;

import api.response.LoginResponse;

/**
 * Progress and message contract whose result is a LoginResponse; messages use onServerError.
 */
public interface ResultCallback {
    void hideProgress();

    void onServerError(String message);

    void showProgress();

    void showResult(LoginResponse loginResponse);
}
