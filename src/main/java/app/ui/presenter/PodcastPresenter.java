/*
 * Loads a podcast episode list for a PodcastView. fetchList marks the view busy and requests the
 * list with a fresh UUID, the current GMT time, and the advance and user ids. handleListResponse
 * then shows the episodes or the server message, while handleError reports failures; both clear
 * loading first.
 */
package app.ui.presenter;

import app.mobile.core.api.ApiClient;
import api.response.PodcastResponse;
import app.ui.callback.PodcastView;
import app.ui.text.AppUtils;

public class PodcastPresenter {

    public PodcastView view;

    public PodcastPresenter(PodcastView view) {
        this.view = view;
    }

    /**
     * A status other than "true" goes to showMessage; exceptions fall through to handleError.
     */
    public final void handleListResponse(PodcastResponse response) {
        try {
            view.setLoading(false);
            if (response.status.equals("true")) {
                view.showEpisodes(response);
            } else {
                view.showMessage(response.message);
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Loading is set before the request; handleListResponse or handleError clears it whichever way
     * the call ends.
     */
    public void fetchList(String advanceId, String userId) {
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        view.setLoading(true);
        new ApiClient().getPodcasts(appId, appKey, advanceId, userId).subscribe(this::handleListResponse, this::handleError);
    }

    public final void handleError(Throwable t) {
        // A null view drops the error. Otherwise loading is cleared before showError, so the view
        // is idle when it reports the failure.
        if (view != null) {
            view.setLoading(false);
            view.showError(t);
        }
    }
}
