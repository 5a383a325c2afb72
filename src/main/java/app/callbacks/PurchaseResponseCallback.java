package app.callbacks;

import api.response.ChapterMediaResponse;

/**
 * Passes the SubChapterItem that a purchase response concerns.
 */
public interface PurchaseResponseCallback {
    void onPurchaseResponse(ChapterMediaResponse.SubChapterItem subChapter);
}
