/*
 * Passes a course response or a request failure to a ChapterListener, hiding its chapter indicator
 * each time. Results go to onChapterLoaded for status "true" and to onChapterError otherwise,
 * carrying the server message or the throwable's message.
 */
package app.ui.presenter;

import api.response.CourseResponse;
import app.ui.callback.ChapterListener;

public class CourseDetailsPresenter {

    public ChapterListener view;

    public CourseDetailsPresenter(ChapterListener view) {
        this.view = view;
    }

    /**
     * Hides the chapter indicator first; a status other than "true" goes to onChapterError rather
     * than a generic message.
     */
    public final void handleStatusResponse(CourseResponse response) {
        view.setChapterVisible(false);
        if (response.status.equals("true")) {
            view.onChapterLoaded(response);
        } else {
            view.onChapterError(response.message);
        }
    }

    /**
     * Guards against a missing view. The message passed on comes from Throwable.getMessage and may
     * be null.
     */
    public final void handleError(Throwable t) {
        if (view != null) {
            view.setChapterVisible(false);
            view.onChapterError(t.getMessage());
        }
    }
}
