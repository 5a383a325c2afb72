package app.callbacks;

import api.response.MediaDetailResponse;

/**
 * Passes a PopularSubChapter when a login response arrives.
 */
public interface LoginResponseCallback {
    void onLoginResponse(MediaDetailResponse.PopularSubChapter subChapter);
}
