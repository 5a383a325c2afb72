package app.ui.callback;

import api.response.OtpResponse;
import api.response.ShopResponse;
import api.response.SubscriptionResponse;

/**
 * Shop, subscription and OTP results share one error, failure and loading channel.
 */
public interface CourseListener {
    void onShopLoaded(ShopResponse response);
    void onSubscriptionLoaded(SubscriptionResponse response);
    void onOtpLoaded(OtpResponse response);
    void onError(String path);
    void onFailure(Throwable t);
    void setLoading(boolean b);
}
