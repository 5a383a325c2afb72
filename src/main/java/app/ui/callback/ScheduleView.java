/*
 * A view that learns of OTP verification through onOtpVerified, and of messages, errors and
 * loading through the other three methods.
 */
package app.ui.callback;

import api.response.OtpResponse;

/**
 * The only success callback here is the OTP response; the rest report errors or loading.
 */
public interface ScheduleView {
    void showMessage(String message);
    void onError(Throwable t);
    void setLoading(boolean b);
    void onOtpVerified(OtpResponse response);
}
