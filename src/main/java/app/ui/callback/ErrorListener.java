package app.ui.callback;

import api.response.PageResponse;

/**
 * Despite the name, this listener also receives the loaded page response on success.
 */
public interface ErrorListener {
    void onPageLoaded(PageResponse response);
    void showMessage(String path);
    void onFailure(Throwable t);
    void setLoading(boolean b);
}
