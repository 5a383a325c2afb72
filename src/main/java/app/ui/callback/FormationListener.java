package app.ui.callback;

import api.response.OtpResponse;

/**
 * The only success callback here is the OTP response; the rest report errors or loading.
 */
public interface FormationListener {
    void onError(String path);
    void onFailure(Throwable t);
    void setLoading(boolean b);
    void onOtpLoaded(OtpResponse response);
}
