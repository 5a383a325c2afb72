/*
 * Routes a category list response to a DashboardView: status "true" gives onTopRatedLoaded, any
 * other status gives onApiError with the message, and a request failure gives onFailure.
 */
package app.ui.presenter;

import api.response.CategoryListResponse;
import app.ui.callback.DashboardView;

public class StoryCategoryPresenter {

    public DashboardView view;

    public StoryCategoryPresenter(DashboardView view) {
        this.view = view;
    }

    /**
     * Loading is cleared first, so both the success and message branches leave the view idle.
     */
    public final void handleResponse(CategoryListResponse response) {
        view.setLoading(false);
        // No try surrounds this check, so an exception from the status or from either view
        // callback leaves this method.
        if (response.getStatus().equals("true")) {
            view.onTopRatedLoaded(response);
        } else {
            view.onApiError(response.getMessage());
        }
    }

    public final void handleError(Throwable t) {
        if (view != null) {
            view.setLoading(false);
            view.onFailure(t);
        }
    }
}
