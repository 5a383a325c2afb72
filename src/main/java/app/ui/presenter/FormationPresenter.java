/*
 * Turns a page response or a request failure into FormationView calls. A "true" status shows the
 * page, any other status shows the server message, and failures reach onFailure. Loading is
 * cleared on every path.
 */
package app.ui.presenter;

import api.response.PageResponse;
import app.ui.callback.FormationView;

public class FormationPresenter  {

    public FormationView view;

    public FormationPresenter(FormationView view) {
        this.view = view;
    }

    /**
     * Exceptions from the status check or view callbacks are routed to handleError, which clears
     * loading again and reports onError.
     */
    public final void handleResult(PageResponse response) {
        try {
            view.setLoading(false);
            if (response.status.equals("true")) {
                view.onPageLoaded(response);
            } else {
                view.showMessage(response.message);
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    public final void handleError(Throwable t) {
        // With no view set, the failure is dropped without any report.
        if (view != null) {
            view.setLoading(false);
            view.onFailure(t);
        }
    }
}
