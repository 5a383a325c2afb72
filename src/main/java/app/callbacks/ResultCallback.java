/*
 * Listener given a category list response along with one category item.
 */
package app.callbacks;

import api.response.CategoryListResponse;

public interface ResultCallback {
    void onResult(CategoryListResponse categories, CategoryListResponse.CategoryItem mainModel);
}
