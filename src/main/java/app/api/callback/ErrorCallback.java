/*
 * View contract for loading state, thrown exceptions, text messages and OTP responses.
 */
package app.api.callback;

import api.response.OtpResponse;

public interface ErrorCallback {
    void setLoading(boolean z);

    void showException(Throwable th);

    void showMessage(String str);

    void showResponse(OtpResponse otpResponse);
}
