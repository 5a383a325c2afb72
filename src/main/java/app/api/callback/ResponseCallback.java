package app.api.callback;

import api.response.OtpResponse;

/**
 * Same shape as ResponseView, with onServerError and onSuccess for its message and response.
 */
public interface ResponseCallback {
    void hideProgress();

    void onServerError(String message);

    void showProgress();

    void onSuccess(OtpResponse otpResponse);
}
