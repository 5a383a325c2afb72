/*
 * ArticlesPresenter drives this interface. It calls setLoading(true) before a search and
 * setLoading(false) before handing a result to onArticlesLoaded or onCategoriesLoaded.
 */
package app.ui.callback;

import api.response.ArticleResponse;
import api.response.CategoryResponse;

/**
 * Delivers the loaded article categories and articles, and switches the loading state.
 */
public interface ArticlesView {
    void onCategoriesLoaded(CategoryResponse response);
    void onArticlesLoaded(ArticleResponse response);
    void setLoading(boolean b);
}
