/*
 * Takes the user id and auth token from AppUtils.AppDialogs, starts the resend request through
 * ApiClient and sends the reply to one of two handlers. handleResponse takes a parsed reply, and
 * handleFailure takes a stream error or any exception thrown while handling one. The view field is
 * the only shared state, and both handlers read it on the main thread.
 */
package app.api.response;

import app.mobile.core.api.ApiClient;
import api.response.OtpResponse;
import app.api.callback.ErrorCallback;
import app.ui.text.AppUtils;

import java.util.Map;

/**
 * Asks for the OTP again and reports loading, result, message or error to an ErrorCallback.
 */
public class ResendOtpPresenter {

    public ErrorCallback view;

    public ResendOtpPresenter(ErrorCallback view){
        this.view = view;
    }

    public void resendOtp(Map<String, String> fields){
        String mUserId = AppUtils.AppDialogs.getUserId();
        String uAuth = AppUtils.AppDialogs.getAuthToken();
        // Loading is switched on before the request, and both handlers switch it off.
        view.setLoading(true);
        // The user id and auth token fill ApiClient.resendOtp's two header arguments. The
        // subscription is not stored, so nothing here can cancel it.
        new ApiClient().resendOtp(mUserId, uAuth, fields).subscribe(this::handleResponse, this::handleFailure);
    }

    /**
     * Only a status of exactly "true" counts as success.
     */
    public final void handleResponse(OtpResponse response){
        try {
            view.setLoading(false);
            if(response.status.equals("true")){
                view.showResponse(response);
            } else {
                view.showMessage(response.message);
            }
        } catch (Exception e){
            // Any exception while handling, such as a null status, reaches the view as an error.
            handleFailure(e);
        }
    }

    /**
     * Also reached from handleResponse's catch. When view is null it does nothing and the error is
     * dropped.
     */
    public final void handleFailure(Throwable t){
        if(view != null) {
            view.setLoading(false);
            view.showException(t);
        }
    }
}
