package app.api.callback;

import api.response.LoginResponse;

/**
 * Progress and message contract whose result is a LoginResponse; messages use showMessage2.
 */
public interface ResultCallback {
    void hideProgress();

    void showMessage2(String str);

    void showProgress();

    void showResult(LoginResponse loginResponse);
}
