/*
 * Callback surface for a media screen, with one method per result: OTP, media detail, chapter
 * media and chapter detail, plus an in-app save that reuses OtpResponse. showMessage, onFailure
 * and setLoading report messages, thrown failures and progress.
 */
package app.ui.callback;

import api.response.ChapterDetailResponse;
import api.response.ChapterMediaResponse;
import api.response.MediaDetailResponse;
import api.response.OtpResponse;

/**
 * There are two distinct OTP callbacks, onOtpLoaded and onSaveInAppResponse. Implementers handle both,
 * alongside the media, chapter media and chapter detail results.
 */
public interface MediaView {
    void onOtpLoaded(OtpResponse response);
    void onMediaDetailLoaded(MediaDetailResponse response);
    void onChapterMediaLoaded(ChapterMediaResponse response);
    void onChapterDetailLoaded(ChapterDetailResponse response);
    void showMessage(String path);
    void onFailure(Throwable t);
    void setLoading(boolean b);
    void onSaveInAppResponse(OtpResponse response);
}
