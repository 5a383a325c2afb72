/*
 * Callback surface for a shop screen. The shop list, the subscription data and the purchase result
 * (an OtpResponse) each have their own method, while showMessage, onError and setLoading serve all
 * three.
 */
package app.ui.callback;

import api.response.OtpResponse;
import api.response.ShopResponse;
import api.response.SubscriptionResponse;

/**
 * Shop, subscription and OTP results share one error, failure and loading channel.
 */
public interface ShoppingView {
    void onShopLoaded(ShopResponse response);
    void onSubscriptionLoaded(SubscriptionResponse response);
    void onPurchaseLoaded(OtpResponse response);
    void showMessage(String message);
    void onError(Throwable t);
    void setLoading(boolean b);
}
