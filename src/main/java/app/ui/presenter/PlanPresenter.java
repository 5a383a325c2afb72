/*
 * Loads plan or policy information from a url for a PlanView, checking connectivity before any
 * request. fetchPlan either starts the request with loading on or, when offline, shows a
 * no-internet dialog and leaves the view untouched. handlePlanResponse and handleError then clear
 * loading.
 */
package app.ui.presenter;

import android.content.Context;

import com.quaderia.cryptoadvice.R;

import app.mobile.core.api.ApiClient;
import api.response.AboutResponse;
import app.ui.callback.PlanView;
import app.ui.text.AppUtils;

public class PlanPresenter {

    public PlanView view;

    public PlanPresenter(PlanView view) {
        this.view = view;
    }

    public void fetchPlan(Context context, String url) {
        boolean connected = AppUtils.AppDialogs.isOnline(context);

        if (connected) {
            view.setLoading(true);
            String appId = AppUtils.AppDialogs.getAppId();
            String appKey = AppUtils.AppDialogs.getAppKey();
            new ApiClient().getInfo(appId, appKey, url).subscribe(this::handlePlanResponse, this::handleError);
        } else {
            AppUtils.AppDialogs.showDialog(context, context.getString(R.string.app_name),
                    context.getString(R.string.no_internet), true);
        }
    }

    public final void handlePlanResponse(AboutResponse response) {
        try {
            view.setLoading(false);
            if (response.status.equals("true")) {
                view.showPolicyData(response);
            } else {
                view.showMessage(response.message);
            }
        } catch (Exception e) {
            // Any exception from the status check or the view callbacks is reported through
            // showError, like a network failure.
            handleError(e);
        }
    }

    public final void handleError(Throwable t) {
        if (view != null) {
            view.setLoading(false);
            view.showError(t);
        }
    }
}
