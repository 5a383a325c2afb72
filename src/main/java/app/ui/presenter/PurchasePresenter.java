/*
 * Runs purchase requests for a ShoppingView: loading subscription data for a chapter, saving a
 * transaction and fetching purchase details. Each request reads the app id and key, builds a new
 * ApiClient and pairs a response handler with handleError, which clears loading and reports
 * through onError. fetchWithParams and fetchDetails turn loading on, and their handlers turn it
 * off. fetchWithCredentials leaves loading alone, and its handler passes the response to
 * onSubscriptionLoaded without any status check.
 */
package app.ui.presenter;

import android.util.Log;

import app.mobile.core.api.ApiClient;
import api.response.OtpResponse;
import api.response.ShopResponse;
import api.response.SubscriptionResponse;
import app.ui.callback.ShoppingView;
import app.ui.text.AppUtils;

import java.util.HashMap;

public class PurchasePresenter {

    public ShoppingView view;

    public PurchasePresenter(ShoppingView view) {
        this.view = view;
    }

    public void fetchWithCredentials(String chapterId, String subsId) {
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        new ApiClient().getAdvance(appId, appKey, chapterId, subsId)
                .subscribe(this::handleSubscriptionResponse, this::handleError);
    }

    /**
     * Loading is set here and cleared by handlePurchaseResponse or handleError.
     */
    public void fetchWithParams(String url, HashMap<String, String> token) {
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        view.setLoading(true);
        new ApiClient().saveTransaction(appId, appKey, url, token)
                .subscribe(this::handlePurchaseResponse, this::handleError);
    }

    public void fetchDetails(String transId, String productId) {
        view.setLoading(true);
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        new ApiClient().getPurchaseDetails(appId, appKey, transId, productId)
                .subscribe(this::handleTransactionResponse, this::handleError);
    }

    public final void handleSubscriptionResponse(SubscriptionResponse response) {
        try {
            // Only an exception thrown by onSubscriptionLoaded reaches the catch, which logs it
            // and then reports it to the view the same way handleError does.
            view.onSubscriptionLoaded(response);
        } catch (Exception e) {
            Log.v("Tag", "subscription Error" + e);
            e.printStackTrace();
            if (view != null) {
                view.setLoading(false);
                view.onError(e);
            }
        }
    }

    public final void handleTransactionResponse(ShopResponse response) {
        view.setLoading(false);
        // Only the exact string "true" means success; any other status shows the server message.
        if (response.status.equals("true")) {
            view.onShopLoaded(response);
        } else {
            view.showMessage(response.message);
        }
    }

    public final void handlePurchaseResponse(OtpResponse response) {
        view.setLoading(false);
        if (response.status.equals("true")) {
            view.onPurchaseLoaded(response);
        } else {
            view.showMessage(response.message);
        }
    }

    public final void handleError(Throwable t) {
        if (view != null) {
            view.setLoading(false);
            view.onError(t);
        }
    }
}
