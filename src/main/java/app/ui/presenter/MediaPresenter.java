/*
 * Drives a MediaView through network calls for chapter media, media details, view-count
 * increments, ratings and saving in-app purchases. Each request method turns loading on, reads the
 * app id and key from AppUtils.AppDialogs, builds a new ApiClient and subscribes one response
 * handler plus handleError. Each response handler turns loading off, then passes the response to a
 * view callback when its status is true and otherwise shows the server message. The view field is
 * the only state, and request methods call it without a null check, so it must be set first.
 */
package app.ui.presenter;

import android.util.Log;

import app.mobile.core.api.ApiClient;
import api.response.ChapterDetailResponse;
import api.response.ChapterMediaResponse;
import api.response.MediaDetailResponse;
import api.response.OtpResponse;
import app.ui.callback.MediaView;
import app.ui.text.AppUtils;

import java.util.HashMap;

public class MediaPresenter {

    /**
     * Public, so callers can replace or clear it; handleError does nothing when it is null.
     */
    public MediaView view;

    public MediaPresenter(MediaView view) {
        this.view = view;
    }

    public void callMediaApi(String url, HashMap<String, String> map) {
        view.setLoading(true);

        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        // Writes the whole parameter map to the device log at error level under the tag formation.
        Log.e("formation", "callMediaApi: " + map);
        // The result is a ChapterMediaResponse, which handleDataResponse sends to
        // onChapterMediaLoaded.
        new ApiClient().getMediaWithParams(appId, appKey, url, map).subscribe(this::handleDataResponse, this::handleError);
    }

    /**
     * Delivers to handleMediaResponse, which reports success through onOtpLoaded;
     * addCourseVideoView does the same.
     */
    public void addLevelVideoView(String chapterId, String subsId, String offset) {

        view.setLoading(true);
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        new ApiClient().incrementPopularity(appId, appKey, chapterId, subsId, offset)
                .subscribe(this::handleMediaResponse, this::handleError);
    }

    public void addCourseVideoView(String advanceId, String id, String token) {

        view.setLoading(true);
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        new ApiClient().incrementFormationPopularity(appId, appKey, advanceId, id, token)
                .subscribe(this::handleMediaResponse, this::handleError);
    }

    public void callFormationChapterApi(String url, HashMap<String, String> map) {
        view.setLoading(true);

        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        Log.e("callMediaApi", "callMediaApi: " + map);
        Log.e("callMediaApi", "callMediaApi: " + url);
        Log.e("callMediaApi", "callMediaApi: " + appId);
        // The result is a MediaDetailResponse handled by handleLoadResponse, so success reaches
        // onMediaDetailLoaded.
        new ApiClient().getMediaByMap(appId, appKey, url, map).subscribe(this::handleLoadResponse, this::handleError);
    }

    /**
     * Calls saveTransaction, which other presenters also use, and reports results
     * through handleResponse and onSaveInAppResponse.
     */
    public void saveInAppPurchase(String url, HashMap<String, String> map) {
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        view.setLoading(true);
        new ApiClient().saveTransaction(appId, appKey, url, map)
                .subscribe(this::handleResponse, this::handleError);
    }

    public void rateVideo(String url, HashMap<String, String> map) {
        view.setLoading(true);
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();
        // A rating result is an OtpResponse, so a successful rating reaches the view through
        // onOtpLoaded, the same callback the view-count methods use.
        new ApiClient().submitRate(appId, appKey, url, map).subscribe(this::handleMediaDetails, this::handleError);
    }

    public final void handleResponse(OtpResponse response) {
        view.setLoading(false);
        // Only the exact string "true" counts as success; "True", "false" or any other value shows
        // response.message instead.
        if (response.status.equals("true")) {
            view.onSaveInAppResponse(response);
        } else {
            view.showMessage(response.message);
        }
    }

    /**
     * Same behaviour as handleResponse, reported through onOtpLoaded; rateVideo routes here.
     */
    public final void handleMediaDetails(OtpResponse response) {
        view.setLoading(false);
        if (response.status.equals("true")) {
            view.onOtpLoaded(response);
        } else {
            view.showMessage(response.message);
        }
    }

    public final void handleLoadResponse(MediaDetailResponse response) {
        view.setLoading(false);
        if (response.status.equals("true")) {
            view.onMediaDetailLoaded(response);
        } else {
            view.showMessage(response.message);
        }
    }

    public final void handleStatusResponse(ChapterDetailResponse response) {
        view.setLoading(false);
        // Reads a boolean through getStatus instead of comparing a status string as the other
        // handlers do.
        if (response.getStatus()) {
            view.onChapterDetailLoaded(response);
        } else {
            view.showMessage(response.getMessage());
        }
    }

    public final void handleMediaResponse(OtpResponse response) {
        view.setLoading(false);
        // The try covers the status check and the view callbacks, so an exception there, such as a
        // null status, goes to onFailure just like a network error.
        try {
            if (response.status.equals("true")) {
                view.onOtpLoaded(response);
            } else {
                view.showMessage(response.message);
            }
        } catch (Exception e) {
            if (view != null) {
                view.setLoading(false);
                view.onFailure(e);
            }
        }
    }

    public final void handleDataResponse(ChapterMediaResponse response) {
        view.setLoading(false);
        if (response.status.equals("true")) {
            view.onChapterMediaLoaded(response);
        } else {
            view.showMessage(response.message);
        }
    }

    /**
     * Common failure path for every request here: clears loading and passes the throwable to
     * onFailure.
     */
    public final void handleError(Throwable t) {
        if (view != null) {
            view.setLoading(false);
            view.onFailure(t);
        }
    }
}
