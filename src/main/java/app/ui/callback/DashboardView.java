/*
 * DashboardPresenter and StoryCategoryPresenter call into this interface. A status of "true" leads
 * to the matching loaded callback, and any other status leads to onApiError with the server
 * message. A thrown exception or request error leads to onFailure. onRefreshRequested receives the
 * result of DashboardPresenter.fetchPurchase.
 */
package app.ui.callback;

import api.response.CategoryListResponse;
import api.response.ChapterResponse;
import api.response.HomeResponse;
import api.response.IntermediateAdviceResponse;
import api.response.OtpResponse;
import api.response.SubscriptionResponse;

/**
 * Receives each loaded response type; onApiError carries a message, onFailure the Throwable, and
 * setLoading switches a loading state.
 */
public interface DashboardView {
    void onAdvanceLoaded(HomeResponse response);
    void onTopRatedLoaded(CategoryListResponse response);
    void onBeginnerLoaded(ChapterResponse response);
    void onSubscriptionsLoaded(SubscriptionResponse response);
    void onRefreshRequested(OtpResponse response);
    void onDeterminedLoaded(IntermediateAdviceResponse response);
    void onApiError(String message);
    void onFailure(Throwable t);
    void setLoading(boolean b);
}
