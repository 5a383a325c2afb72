/*
 * Books a session for a ScheduleView by sending the map to url through bookSession and reporting
 * the outcome. A status of exactly "true" goes to onOtpVerified, and anything else shows the
 * server message. Exceptions inside the handler and request failures both end in handleError,
 * which clears loading and calls onError.
 */
package app.ui.presenter;

import app.mobile.core.api.ApiClient;
import api.response.OtpResponse;
import app.ui.callback.ScheduleView;
import app.ui.text.AppUtils;

import java.util.HashMap;

public class SubscriptionPresenter {

    public ScheduleView view;

    public SubscriptionPresenter(ScheduleView view) {
        this.view = view;
    }

    public final void handleSubscriptionResponse(OtpResponse response) {
        try {
            view.setLoading(false);
            if (response.status.equals("true")) {
                view.onOtpVerified(response);
            } else {
                view.showMessage(response.message);
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    public void fetchSubscription(String url, HashMap<String, String> map) {
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        new ApiClient().bookSession(appId, appKey, url, map)
                .subscribe(this::handleSubscriptionResponse, this::handleError);
    }

    public final void handleError(Throwable t) {
        if (view != null) {
            view.setLoading(false);
            view.onError(t);
        }
    }
}
