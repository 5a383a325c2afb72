package app.ui.callback;

import api.response.CategoryListResponse;
import api.response.ChapterResponse;
import api.response.HomeResponse;
import api.response.IntermediateAdviceResponse;
import api.response.OtpResponse;
import api.response.SubscriptionResponse;

/**
 * Receives each loaded response type; onError carries a path string, onFailure the Throwable, and
 * setLoading switches a loading state.
 */
public interface ActionListener {
    void onHomeLoaded(HomeResponse response);
    void onCategoryListLoaded(CategoryListResponse response);
    void onChapterLoaded(ChapterResponse response);
    void onSubscriptionLoaded(SubscriptionResponse response);
    void onOtpLoaded(OtpResponse response);
    void onIntermediateLoaded(IntermediateAdviceResponse response);
    void onError(String path);
    void onFailure(Throwable t);
    void setLoading(boolean b);
}
