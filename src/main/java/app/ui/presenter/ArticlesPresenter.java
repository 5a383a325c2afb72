/*
 * Runs an article search for an ArticlesView and forwards the result. fetchQuery marks the view
 * busy, sends the request with a fresh UUID and the current GMT time from AppUtils, and subscribes
 * handleArticleResponse and handleError. Both of those clear the busy state before doing anything
 * else.
 */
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
     * Puts the view into its loading state before the request; every result and error handler sets
     * it back to false.
     */
    public void fetchQuery(String url, HashMap<String, String> map) {
        view.setLoading(true);
        String appId = AppUtils.AppDialogs.getAppId();
        String appKey = AppUtils.AppDialogs.getAppKey();

        new ApiClient().searchQuery(appId, appKey, url, map).subscribe(this::handleArticleResponse, this::handleError);
    }

    /**
     * The state is reset before the view callback runs, so an exception thrown by onArticlesLoaded
     * is only logged and does not propagate.
     */
    public final void handleArticleResponse(ArticleResponse response) {
        view.setLoading(false);
        try {
            view.onArticlesLoaded(response);
        } catch (Exception e) {
            Log.v("Tag", "Error" + e);
            e.printStackTrace();
            view.setLoading(false);
        }
    }

    /**
     * Follows the same flow as handleArticleResponse, but for categories: loading is cleared
     * first, then onCategoriesLoaded runs inside a try that logs any exception.
     */
    public final void handleCategoryResponse(CategoryResponse response) {
        view.setLoading(false);
        try {
            view.onCategoriesLoaded(response);
        } catch (Exception e) {
            Log.v("Tag", "Error" + e);
            e.printStackTrace();
            view.setLoading(false);
        }
    }

    /**
     * A failed search only clears the busy state; no error reaches the view.
     */
    public final void handleError(Throwable t) {
        view.setLoading(false);
    }

}
