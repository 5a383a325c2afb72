/*
 * Callbacks through which PurchaseHandler reports to its screen: loading state, successful history
 * or purchase replies, server messages and failures.
 */
package app.subscription.ui;

import api.response.OtpResponse;
import api.response.SubscriptionHistoryResponse;

public interface PurchaseCallback {

    void onTransactionResponse(SubscriptionHistoryResponse response);

    void onCommonResponse(OtpResponse response);

    void setLoading(boolean loading);

    void onMessage(String message);

    void onError(Throwable t);
}
