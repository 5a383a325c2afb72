/*
 * FormationPresenter calls onPageLoaded for status "true", showMessage with the server message
 * otherwise, and onFailure on errors.
 */
package app.ui.callback;

import api.response.PageResponse;

/**
 * Receives the loaded page response on success, or a message or a thrown failure.
 */
public interface FormationView {
    void onPageLoaded(PageResponse response);
    void showMessage(String path);
    void onFailure(Throwable t);
    void setLoading(boolean b);
}
