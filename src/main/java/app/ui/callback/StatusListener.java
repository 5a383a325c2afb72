package app.ui.callback;

import api.response.PodcastResponse;

/**
 * Delivers the podcast response, or an error path or a thrown failure.
 */
public interface StatusListener {
    void onPodcastLoaded(PodcastResponse response);
    void onError(String path);
    void onFailure(Throwable t);
    void setLoading(boolean b);
}
