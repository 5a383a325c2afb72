package com.quaderia.cryptoadvice.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;


import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.TestSupport;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.quaderia.cryptoadvice.view.main.ActivityViewPdf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.client.core.session.AppSession;
import backend.BackendServer;

/** Formations, course details, the chapter and sub-chapter screens and the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private BackendServer backend;
    private ActivityMain main;

    @Before
    public void logIn() {
        backend = TestSupport.backend();
        AppSession.init(RuntimeEnvironment.getApplication());
        AppSession.setUserId("1");
        AppSession.setToken("7c1f3a9e52b84d06a1e5c3f79b2d4e60");
        AppSession.setLoggedIn(true);
        AppSession.editor.commit();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private RecyclerView list(View root, int id, int size) {
        RecyclerView list = root.findViewById(id);
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == size
                && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The formation tab, the page at pageIndex, its course's chapter at chapterIndex; returns the course row. */
    private View openChapter(int pageIndex, int chapterIndex) {
        main.findViewById(R.id.navigation_formation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(list(main, R.id.coursesRecyclerView, 2), pageIndex);
        View course = list(main, R.id.rv_course_details, 1).getChildAt(0);
        click(list(course, R.id.chaptersRecyclerView, 2), chapterIndex);
        TestSupport.await(() -> main.findViewById(R.id.tv_video_description) != null
                && text(R.id.tv_video_description).length() > 0);
        return course;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private List<Map<String, String>> sent(String path) {
        return backend.requests(path);
    }

    @Test
    public void formationGridLeadsToCourseAndChapterMediaAndCountsTheView() {
        int counted = sent("increment-popularity-formation").size();
        View course = openChapter(0, 0);
        assertEquals("Technical analysis", text(course, R.id.tv_chapters_label));
        assertEquals("Trend lines", text(((RecyclerView) course.findViewById(R.id.chaptersRecyclerView)).getChildAt(0),
                R.id.tv_topic_name));
        assertEquals("Drawing trend lines", text(R.id.tv_video_title));
        assertTrue(text(R.id.tv_video_description).startsWith("Two touches make a line"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_buy_now).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.youtube_fragment).getVisibility());
        // the unlocked chapter's video starts in the player, which counts one view of its media
        List<Map<String, String>> views = sent("increment-popularity-formation");
        assertEquals(counted + 1, views.size());
        assertEquals("5101", views.get(views.size() - 1).get("media_id"));
    }

    @Test
    public void lockedChapterShowsLockedAndRefuses() {
        int saved = sent("save-transaction").size();
        openChapter(1, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_buy_now).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_pdf_lock).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_video_preview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.youtube_fragment).getVisibility());

        main.findViewById(R.id.fLayout_pdf_file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.paid_chapter), message.getText().toString());

        // the billing stand-in answers unpaid: nothing is saved and the chapter stays locked
        main.findViewById(R.id.tv_buy_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved, sent("save-transaction").size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_video_lock).getVisibility());
    }

    @Test
    public void ratingReachesTheBackend() {
        openChapter(0, 1);
        RatingBar bar = main.findViewById(R.id.ratingBar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.videoRatingBar)).setRating(4);
        dialog.findViewById(R.id.tv_rate_now).performClick();
        TestSupport.await(() -> !sent("submit-rate").isEmpty());
        Map<String, String> rate = sent("submit-rate").get(sent("submit-rate").size() - 1);
        assertEquals("course", rate.get("type"));
        assertEquals("42", rate.get("chapter_id"));
        assertEquals("4.0", rate.get("rate"));
    }

    @Test
    public void pdfTileOpensTheViewerWithTheDocumentUrl() {
        openChapter(0, 0);
        main.findViewById(R.id.fLayout_pdf_file).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityViewPdf.class.getName(), intent.getComponent().getClassName());
        String url = "https://content.example/uploads/formation/media/trendlines.pdf";
        assertEquals(url, intent.getStringExtra("pdfPath"));

        ActivityViewPdf viewer = Robolectric.buildActivity(ActivityViewPdf.class, intent).setup().get();
        WebView web = viewer.findViewById(R.id.webView);
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void relatedSubChapterOpensItsScreen() {
        openChapter(0, 0);
        // the course's most popular sub-chapters, the open one left out
        RecyclerView related = list(main, R.id.Sub_EpisodesRecyclerView, 2);
        click(related, 0);
        assertEquals(R.id.fragmentSubChapterVideoView,
                Navigation.findNavController(main, R.id.my_nav_host_fragment).getCurrentDestination().getId());
        TestSupport.await(() -> text(R.id.tv_video_title).equals("RSI and MACD"));
        assertEquals("421", sent("get-formation-sub-chapter").get(sent("get-formation-sub-chapter").size() - 1)
                .get("sub_chapter_id"));
    }
}
