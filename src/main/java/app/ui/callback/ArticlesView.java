package app.ui.callback;

import api.response.ArticleResponse;
import api.response.CategoryResponse;

/**
 * Callbacks for picking a page or book, and for switching interactivity.
 */
public interface ArticlesView {
    void onPageSelected(CategoryResponse page);
    void onBookSelected(ArticleResponse book);
    void setEnabledState(boolean b);
}
