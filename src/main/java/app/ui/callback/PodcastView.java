/*
 * PodcastPresenter calls showEpisodes on status "true", showMessage with the server message
 * otherwise, and showError on failures.
 */
package app.ui.callback;

import api.response.PodcastResponse;

/**
 * Delivers the podcast response, or an error message or a thrown failure.
 */
public interface PodcastView {
    void showEpisodes(PodcastResponse response);
    void showMessage(String message);
    void showError(Throwable t);
    void setLoading(boolean b);
}
