/*
 * Receives a chapter load's course response, an error string, or a visibility flag.
 */
package app.ui.callback;

import api.response.CourseResponse;

public interface ChapterListener {
    void onChapterLoaded(CourseResponse response);
    void onChapterError(String path);
    void setChapterVisible(boolean b);
}
