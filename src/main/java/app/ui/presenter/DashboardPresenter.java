/*
 * Loads the dashboard sections for a DashboardView: advance, intermediate, beginner and
 * subscription data, plus saving a purchase. Each fetch builds a new ApiClient, passes a fresh
 * UUID and the current GMT time from AppUtils along with its own ids, and subscribes a typed
 * handler and handleError. Most handlers check the response status, then call the matching view
 * method or onApiError, and send any exception to onFailure. Only the purchase path touches the
 * loading state, so a caller that shows progress for the other fetches has to clear it itself.
 */
package app.ui.presenter;

import android.util.Log;

import app.mobile.core.api.ApiClient;
import api.response.ChapterResponse;
import api.response.HomeResponse;
import api.response.IntermediateAdviceResponse;
import api.response.OtpResponse;
import api.response.SubscriptionResponse;
import app.ui.callback.DashboardView;
import app.ui.text.AppUtils;

import java.util.HashMap;

/**
 * Each fetch reads the app id and key at call time and passes them with its own arguments; results
 * go to a typed handler and failures to handleError.
 */
public class DashboardPresenter {

    public DashboardView view;

    public DashboardPresenter(DashboardView view) {
        this.view = view;
    }

    /**
     * Results are delivered as a HomeResponse to handleAdvanceResponse.
     */
    public void fetchWithCredentials(String chapterId, String subsId) {
        // These values are read on every call, so each request carries its own UUID and timestamp.
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        new ApiClient().getAdvanceAdvice(appId, appKey, chapterId, subsId)
                .subscribe(this::handleAdvanceResponse, this::handleError);
    }

    public void fetchWithDetails(String transId, String productId) {
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        // The transaction and product ids go to getIntermediate. A success reaches the view as
        // onDeterminedLoaded.
        new ApiClient().getIntermediate(appId, appKey, transId, productId)
                .subscribe(this::handleIntermediateResponse, this::handleError);
    }

    public void fetchBeginnerLevel(String courseId, String userId) {
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        Log.e("bignnerslevel", "getBeginnerLevel: "+courseId );
        Log.e("bignnerslevel", "getBeginnerLevel: "+userId );
        new ApiClient().getBeginnerLevel(appId, appKey, courseId, userId)
                .subscribe(this::handleBeginnerResponse, this::handleError);
    }

    public void fetchSubscription(String artcileId, String subscriptionId) {
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        // The article and subscription ids are forwarded unchanged, and the result bypasses any
        // status check.
        new ApiClient().getSubscription(appId, appKey, artcileId, subscriptionId)
                .subscribe(this::handleSubscriptionResponse, this::handleError);
    }

    /**
     * Status is compared as the string "true"; any other value shows the server message instead.
     * An exception from the view callback is passed to onFailure.
     */
    public final void handleAdvanceResponse(HomeResponse response) {
        try {
            // A null status throws here and is caught below, so it reaches the view as onFailure
            // rather than onApiError.
            if (response.status.equals("true")) {
                view.onAdvanceLoaded(response);
            } else {
                view.onApiError(response.message);
            }
        } catch (Exception e) {
            Log.v("Tag", "advance response error" + e);
            if (view != null) {
                view.onFailure(e);
            }
        }
    }

    /**
     * Applies the same status rule as handleAdvanceResponse: "true" goes to onDeterminedLoaded and
     * anything else goes to onApiError. The stack trace is also printed.
     */
    public final void handleIntermediateResponse(IntermediateAdviceResponse response) {
        try {
            if (response.status.equals("true")) {
                view.onDeterminedLoaded(response);
            } else {
                view.onApiError(response.message);
            }
        } catch (Exception e) {
            Log.v("Tag", "intermediate response error" + e);
            e.printStackTrace();
            if (view != null) {
                view.onFailure(e);
            }
        }
    }

    /**
     * Applies the same pattern for the beginner level, ending in onBeginnerLoaded.
     */
    public final void handleBeginnerResponse(ChapterResponse response) {
        try {
            if (response.status.equals("true")) {
                view.onBeginnerLoaded(response);
            } else {
                view.onApiError(response.message);
            }
        } catch (Exception e) {
            Log.v("Tag", "Biginner response error" + e);
            e.printStackTrace();
            if (view != null) {
                view.onFailure(e);
            }
        }
    }

    /**
     * Unlike the other handlers, no status check is made; the whole response goes to
     * onSubscriptionsLoaded.
     */
    public final void handleSubscriptionResponse(SubscriptionResponse response) {
        try {
            // The view also receives failure statuses here and has to check status itself.
            view.onSubscriptionsLoaded(response);
        } catch (Exception e) {
            Log.v("Tag", "subscription Error" + e);
            e.printStackTrace();
            if (view != null) {
                view.onFailure(e);
            }
        }
    }

    /**
     * Only this fetch sets the loading state; handlePurchaseResponse clears it before reading the
     * status, and a failure clears it before handleError.
     */
    public void fetchPurchase(String url, HashMap<String, String> map) {
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        // Loading is set after the credentials are read and before subscribing, so the view stays
        // busy for the whole request.
        view.setLoading(true);
        new ApiClient().saveTransaction(appId, appKey, url, map)
                .subscribe(this::handlePurchaseResponse, t -> {
                    // Loading is cleared here because handleError itself never touches the loading
                    // state.
                    view.setLoading(false);
                    handleError(t);
                });
    }

    /**
     * Loading is cleared inside the try, so it is reset before the status check even if that check
     * throws.
     */
    public final void handlePurchaseResponse(OtpResponse response) {
        try {
            view.setLoading(false);
            if (response.status.equals("true")) {
                // A successful purchase is reported as onRefreshRequested, carrying the
                // OtpResponse.
                view.onRefreshRequested(response);
            } else {
                view.onApiError(response.message);
            }
        } catch (Exception e) {
            Log.v("Tag", "InApp Purchase Error" + e);
            e.printStackTrace();
            if (view != null) {
                view.onFailure(e);
            }
        }
    }

    /**
     * Failures reach the view only when one is set; the response handlers' catch blocks apply the
     * same check.
     */
    public final void handleError(Throwable t) {
        if (view != null) {
            view.onFailure(t);
        }
    }
}
