package app.ui.callback;

import api.response.AboutResponse;

/**
 * Delivers the about response, or an error path or a thrown failure.
 */
public interface ResultListener {
    void onAboutLoaded(AboutResponse response);
    void onError(String path);
    void onFailure(Throwable t);
    void setLoading(boolean b);
}
