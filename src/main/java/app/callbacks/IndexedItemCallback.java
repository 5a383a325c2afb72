/*
 * Listener told of one category group item, its position and the whole response.
 */
package app.callbacks;

import api.response.CategoryGroupResponse;

public interface IndexedItemCallback {
    void onItem(CategoryGroupResponse.CategoryGroupItem item, int pos, CategoryGroupResponse response);
}
