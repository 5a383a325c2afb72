/*
 * Single-method listener that hands one ChapterMediaResponse.SubChapterItem to whoever implements
 * it.
 */
package app.callbacks;

import api.response.ChapterMediaResponse;

/**
 * Passes the SubChapterItem whose row was tapped.
 */
public interface SubChapterCallback {
    void onSubChapter(ChapterMediaResponse.SubChapterItem subChapter);
}
