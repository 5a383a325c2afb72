package app.api.callback;

import api.response.OtpResponse;

/**
 * Same shape as ResponseView, but with the message and response methods suffixed 2.
 */
public interface ResponseCallback {
    void hideProgress();

    void showMessage2(String str);

    void showProgress();

    void showResponse2(OtpResponse otpResponse);
}
