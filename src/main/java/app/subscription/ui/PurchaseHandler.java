/*
 * Runs two subscription requests, a history lookup and a purchase submission, and reports their
 * results through a PurchaseCallback. Each request turns loading on before subscribing. Each
 * handler turns it off before passing on a result, a server message or an error. The stored user
 * id and auth token are read afresh at every call.
 */
package app.subscription.ui;

import android.util.Log;

import app.mobile.core.api.ApiClient;
import api.response.OtpResponse;
import api.response.SubscriptionHistoryResponse;
import app.ui.text.AppUtils;

import java.util.HashMap;

public class PurchaseHandler {

    public PurchaseCallback listener;

    public PurchaseHandler(PurchaseCallback listener){
        this.listener = listener;
    }

    public void fetchSubscriptionHistory(String token, String userId){
        String mUserId = AppUtils.AppDialogs.getUserId();
        String uAuth = AppUtils.AppDialogs.getAuthToken();
        listener.setLoading(true);
        // Success goes to handleTransactionResponse and any stream error to handleFailure. The
        // userId argument is sent in addition to the stored user id.
        new ApiClient().getSubscriptionHistory(mUserId, uAuth, token, userId).subscribe(this::handleTransactionResponse, this::handleFailure);
    }

    public void submitPurchaseWithFields(String token, HashMap<String, String> fields) {
        String mUserId = AppUtils.AppDialogs.getUserId();
        String uAuth = AppUtils.AppDialogs.getAuthToken();
        listener.setLoading(true);
        new ApiClient().purchaseWithFields(mUserId, uAuth, token, fields).subscribe(this::handleCommonResponse, this::handleFailure);
    }


    public final void handleTransactionResponse(SubscriptionHistoryResponse response) {
        listener.setLoading(false);
        // Only "true" counts as success. Unlike handleCommonResponse there is no catch here, so a
        // null status throws from this method.
        if(response.status.equals("true"))
            listener.onTransactionResponse(response);
        else
            listener.onMessage(response.message);
    }

    public final void handleCommonResponse(OtpResponse response) {
        // An exception here, from a null status or from the listener, is logged and printed.
        // Loading is turned off again, and the exception goes to onError.
        try {
            listener.setLoading(false);
            if(response.status.equals("true")) {
                listener.onCommonResponse(response);
            } else {
                listener.onMessage(response.message);
            }
        } catch (Exception e) {
            Log.v("Tag", "InApp Purchase Error" + e);
            e.printStackTrace();
            listener.setLoading(false);
            if(listener != null)
                listener.onError(e);
        }
    }

    public final void handleFailure(Throwable t) {
        listener.setLoading(false);
        if(listener != null)
            listener.onError(t);
    }
}
