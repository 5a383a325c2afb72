package app.ui.presenter;

import android.util.Log;

import app.mobile.core.api.ApiClient;
import api.response.ArticleResponse;
import api.response.CategoryResponse;
import app.ui.callback.ArticlesView;
import app.ui.text.AppUtils;

import java.util.HashMap;

public class ArticlesPresenter {

    public ArticlesView view;

    public ArticlesPresenter(ArticlesView view) {
        this.view = view;
    }

    /**
     * Puts the view into its enabled state before the request; every result and error handler sets
     * it back to false.
     */
    public void fetchQuery(String url, HashMap<String, String> map) {
        view.setEnabledState(true);
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();

        new ApiClient().searchQuery(appId, appKey, url, map).subscribe(this::handleFirstResult, this::handleError);
    }

    /**
     * The state is reset before the view callback runs, so an exception thrown by onBookSelected
     * is only logged and does not propagate.
     */
    public final void handleFirstResult(ArticleResponse response) {
        view.setEnabledState(false);
        try {
            view.onBookSelected(response);
        } catch (Exception e) {
            Log.v("Tag", "Error" + e);
            e.printStackTrace();
            view.setEnabledState(false);
        }
    }

    public final void handleSecondResult(CategoryResponse response) {
        view.setEnabledState(false);
        try {
            view.onPageSelected(response);
        } catch (Exception e) {
            Log.v("Tag", "Error" + e);
            e.printStackTrace();
            view.setEnabledState(false);
        }
    }

    public final void handleError(Throwable t) {
        view.setEnabledState(false);
    }

}
