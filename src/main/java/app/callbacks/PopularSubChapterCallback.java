/*
 * Single-method listener interface through which a screen receives one
 * MediaDetailResponse.PopularSubChapter.
 */
package app.callbacks;

import api.response.MediaDetailResponse;

/**
 * Passes the PopularSubChapter whose row was tapped.
 */
public interface PopularSubChapterCallback {
    void onPopularSubChapter(MediaDetailResponse.PopularSubChapter subChapter);
}
