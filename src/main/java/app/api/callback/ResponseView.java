/*
 * View contract a ResponsePresenter drives: progress, message text and OTP responses.
 */
package app.api.callback;

import api.response.OtpResponse;

public interface ResponseView {
    void hideProgress();

    void showMessage(String str);

    void showProgress();

    void showResponse(OtpResponse otpResponse);
}
