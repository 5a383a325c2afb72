/*
 * Exercises the main screen's media paths: formation grid to course details to chapter, level
 * chapters on the dashboard, sub-chapter screens, purchase locks, rating, the PDF viewer and the
 * audio player. Each test uses a backend started for it and stopped after it. Navigation happens
 * by clicking rows of RecyclerViews that list waits for and lays out. awaitMedia holds the test
 * until a chapter's description has loaded. Assertions combine visible state, such as titles,
 * locks and visibility, with fields of the last backend request of each kind.
 */
package com.quaderia.cryptoadvice.media;

import static com.quaderia.cryptoadvice.TestSupport.awaitList;
import static com.quaderia.cryptoadvice.TestSupport.click;
import static com.quaderia.cryptoadvice.TestSupport.dialogMessage;
import static com.quaderia.cryptoadvice.TestSupport.last;
import static com.quaderia.cryptoadvice.TestSupport.layOut;
import static com.quaderia.cryptoadvice.TestSupport.row;
import static com.quaderia.cryptoadvice.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RatingBar;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.TestSupport;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.quaderia.cryptoadvice.view.main.ActivityViewPdf;
import com.quaderia.cryptoadvice.view.main.FragmentCourseDetails;
import com.quaderia.cryptoadvice.view.main.FragmentVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

import api.response.CourseResponse;
import backend.BackendServer;

/** Jobs 17-19: formations, course details, the chapter and sub-chapter screens and the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private BackendServer backend;
    private ActivityMain main;

    @Before
    public void logIn() {
        // a backend of its own, so a rating or purchase made by one test leaves the others alone
        backend = BackendServer.start();
        main = TestSupport.openMain();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private RecyclerView list(View root, int id, int size) {
        // Waits until the list under root has size rows, then passes it to layOut with a 1600
        // AT_MOST bound so rows can be read as children.
        return layOut(awaitList(root, id, size), 1600, View.MeasureSpec.AT_MOST);
    }

    private void awaitMedia() {
        // The null check comes first because the description view exists only once the media
        // screen is in place.
        TestSupport.await(() -> main.findViewById(R.id.tv_video_description) != null
                && text(main, R.id.tv_video_description).length() > 0);
    }

    /** The formation tab, the page at pageIndex, its course's chapter at chapterIndex; returns the course row. */
    private View openChapter(int pageIndex, int chapterIndex) {
        click(main, R.id.navigation_formation);
        // The grid has two pages; pageIndex picks which course opens.
        click(row(list(main.getWindow().getDecorView(), R.id.coursesRecyclerView, 2), pageIndex));
        // Course details hold one row, whose chapter list is searched below rather than the whole
        // window.
        View course = list(main.getWindow().getDecorView(), R.id.rv_course_details, 1).getChildAt(0);
        // the second page's course has a third chapter without media
        click(row(list(course, R.id.chaptersRecyclerView, pageIndex == 0 ? 2 : 3), chapterIndex));
        awaitMedia();
        return course;
    }

    @Test
    public void formationGridLeadsToCourseAndChapterMediaAndCountsTheView() {
        View course = openChapter(0, 0);
        // The first grid page is requested as page_id "1".
        assertEquals("1", last(backend, "get-formation-course").get("page_id"));
        assertEquals("Technical analysis", text(course, R.id.tv_chapters_label));
        assertEquals("Drawing trend lines", text(main, R.id.tv_video_title));
        assertTrue(text(main, R.id.tv_video_description).startsWith("Two touches make a line"));
        // An unlocked chapter hides the buy button and shows the player.
        assertEquals(View.GONE, main.findViewById(R.id.tv_buy_now).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.youtube_fragment).getVisibility());
        // the unlocked chapter's video starts in the player, which counts a view of its media
        TestSupport.await(() -> last(backend, "increment-popularity-formation") != null);
        // The view is counted for media "5101" only after playback starts, hence the wait.
        assertEquals("5101", last(backend, "increment-popularity-formation").get("media_id"));
    }

    @Test
    public void levelChapterCountsItsViewAndARelatedSubChapterOpensItsScreen() {
        // a chapter of the dashboard's open intermediate level, once its locks are known
        TestSupport.await(() -> main.findViewById(R.id.iv_advance_lock).getVisibility() == View.VISIBLE);
        // The second intermediate chapter is chapter "22", whose media is then counted as "2201".
        click(row(list(main.getWindow().getDecorView(), R.id.determinedEpisodesRecyclerView, 2), 1));
        awaitMedia();
        assertEquals("22", last(backend, "get-media").get("chapter_id"));
        assertEquals("How much to risk per trade", text(main, R.id.tv_video_title));
        TestSupport.await(() -> last(backend, "increment-popularity") != null);
        assertEquals("2201", last(backend, "increment-popularity").get("media_id"));

        // A sub-chapter row moves to its own destination instead of replacing the media in place.
        click(row(list(main.getWindow().getDecorView(), R.id.Sub_EpisodesRecyclerView, 2), 1));
        assertEquals(R.id.fragmentSubChapterVideoView,
                Navigation.findNavController(main, R.id.my_nav_host_fragment).getCurrentDestination().getId());
        TestSupport.await(() -> last(backend, "get-sub-chapter") != null && text(main, R.id.tv_video_title).equals("Stop losses"));
        assertEquals("222", last(backend, "get-sub-chapter").get("sub_chapter_id"));
        // Sub-chapter "222" is locked, so the buy button is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_buy_now).getVisibility());

    }


    @Test
    public void lockedChapterShowsLockedAndRefuses() {
        openChapter(1, 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_buy_now).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_pdf_lock).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_video_preview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.youtube_fragment).getVisibility());

        // Tapping the locked PDF tile starts no viewer and shows the paid-chapter dialog instead.
        click(main, R.id.fLayout_pdf_file);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.paid_chapter), dialogMessage());

        // the billing stand-in answers unpaid: nothing is saved, no view counted, still locked
        click(main, R.id.tv_buy_now);
        assertNull(last(backend, "save-transaction"));
        assertNull(last(backend, "increment-popularity-formation"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_video_lock).getVisibility());
    }

    @Test
    public void approvedPurchaseIsSavedAndUnlocksTheChapter() {
        openChapter(1, 1);
        // Set before the tap so this purchase completes.
        i.b.a.a.b.approveNextPurchase();
        main.findViewById(R.id.tv_buy_now).performClick();
        // The buy button hiding marks the unlock, so the checks below run after it.
        TestSupport.await(() -> main.findViewById(R.id.tv_buy_now).getVisibility() == View.GONE);
        // Course purchases are saved with type "course" and the chapter's own product id.
        assertEquals("6201", last(backend, "save-transaction").get("productid"));
        assertEquals("course", last(backend, "save-transaction").get("productType"));
        assertEquals("9.99", last(backend, "save-transaction").get("price"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_pdf_lock).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.youtube_fragment).getVisibility());
    }


    @Test
    public void aRelatedChapterOpenedInPlaceIsRatedUnderItsOwnId() {
        // Opens the course's second chapter; the related list then offers the other one, 41.
        openChapter(0, 1);
        // the course's other chapter, 41, opens from the list below in the same screen
        click(row(list(main.getWindow().getDecorView(), R.id.mostFamousRecyclerView, 1), 0));
        TestSupport.await(() -> text(main, R.id.tv_video_title).equals("Drawing trend lines"));
        assertEquals("41", last(backend, "get-formation-chapter").get("chapter_id"));
        RatingBar bar = main.findViewById(R.id.ratingBar);
        // The touch opens the rating dialog; the bar itself is not rated.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.videoRatingBar)).setRating(4);
        dialog.findViewById(R.id.tv_rate_now).performClick();
        TestSupport.await(() -> last(backend, "submit-rate") != null);
        assertEquals("course", last(backend, "submit-rate").get("type"));
        // The rating goes to chapter 41, the chapter now shown, not the one first opened.
        assertEquals("41", last(backend, "submit-rate").get("chapter_id"));
        // The rating is sent as a float string, so 4 becomes "4.0".
        assertEquals("4.0", last(backend, "submit-rate").get("rate"));
    }

    @Test
    public void pdfTileOpensTheViewerWithTheDocumentUrl() {
        openChapter(0, 0);
        main.findViewById(R.id.fLayout_pdf_file).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityViewPdf.class.getName(), intent.getComponent().getClassName());
        String url = "https://content.example/uploads/formation/media/trendlines.pdf";
        // The document address travels to the viewer in the "pdfPath" extra.
        assertEquals(url, intent.getStringExtra("pdfPath"));

        ActivityViewPdf viewer = Robolectric.buildActivity(ActivityViewPdf.class, intent).setup().get();
        WebView web = viewer.findViewById(R.id.webView);
        // For this plain address, the viewer loads a viewer page with the address appended after
        // "url=".
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void relatedCourseSubChapterOpensItsScreen() {
        openChapter(0, 0);
        // the course's most popular sub-chapters, the open one left out
        click(row(list(main.getWindow().getDecorView(), R.id.Sub_EpisodesRecyclerView, 2), 0));
        TestSupport.await(() -> last(backend, "get-formation-sub-chapter") != null && text(main, R.id.tv_video_title).equals("RSI and MACD"));
        assertEquals("421", last(backend, "get-formation-sub-chapter").get("sub_chapter_id"));
    }

    @Test
    public void aCourseRowReusedForACourseWithoutChaptersShowsNone() {
        click(main, R.id.navigation_formation);
        click(row(list(main.getWindow().getDecorView(), R.id.coursesRecyclerView, 2), 0));
        list(main.getWindow().getDecorView(), R.id.rv_course_details, 1);
        // The course-details fragment is the nav host's primary fragment, so its presenter can be
        // driven directly.
        FragmentCourseDetails details = (FragmentCourseDetails) main.getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        details.presenter.handleStatusResponse(new Gson().fromJson("{'status':'true','data':{'course_list':["
                + "{'course':{'title':'Technical analysis'},'chapter':[{'id':'41','course_id':'1'}]},{'course':{'title':'Coming soon'},'chapter':[]}]}}",
                CourseResponse.class));
        RecyclerView courses = list(main.getWindow().getDecorView(), R.id.rv_course_details, 2);
        // the first row bound again to the second course, as a scrolled list does
        RecyclerView.ViewHolder holder = courses.findViewHolderForAdapterPosition(0);
        // Rebinding row 0 to position 1 must clear the chapters bound for the first course.
        courses.getAdapter().bindViewHolder(holder, 1);
        RecyclerView chapters = holder.itemView.findViewById(R.id.chaptersRecyclerView);
        // Either no adapter or an empty one counts; any leftover chapter of the first course
        // fails.
        assertTrue(chapters.getAdapter() == null || chapters.getAdapter().getItemCount() == 0);
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // Stands in for a real request only in isForMainFrame and the address; the other fields
        // are fixed.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(mainFrame ? "https://docs.google.com/gview" : "https://docs.google.com/favicon.ico"); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    @Test
    public void pdfViewerReportsOnlyTheMainPagesFailure() {
        openChapter(0, 0);
        main.findViewById(R.id.fLayout_pdf_file).performClick();
        ActivityViewPdf viewer = Robolectric.buildActivity(ActivityViewPdf.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = viewer.findViewById(R.id.webView);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A failing sub-resource such as an icon is ignored: the dialog count must not change.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        // Only a main-frame failure shows the PDF loading error.
        assertEquals(viewer.getString(R.string.error_error_loading_pdf), dialogMessage());
    }

    @Test
    public void pdfViewerKeepsTheQueryAndFragmentOfASignedAddress() {
        // The query and fragment are part of the address the viewer must pass on.
        String url = "https://content.example/uploads/formation/media/trendlines.pdf?expires=1700000000&signature=ab12#page=2";
        Intent intent = new Intent(main, ActivityViewPdf.class).putExtra("pdfPath", url);
        ActivityViewPdf viewer = Robolectric.buildActivity(ActivityViewPdf.class, intent).setup().get();
        String loaded = shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl();
        // The viewer's "url" parameter must decode back to the whole address, including everything
        // after "?" and "#".
        assertEquals(url, Uri.parse(loaded).getQueryParameter("url"));
    }

    @Test
    public void audioTileTriesAgainAfterAFailedPrepareAndPlaysARelatedChaptersOwnPodcast() {
        openChapter(0, 1);
        FragmentVideoView screen = (FragmentVideoView) main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // nothing can be read from the address at first; the next tap prepares it again
        click(main, R.id.fLayout_audio_file);
        // The progress indicator hides after the failure, which shows the tile is ready again.
        TestSupport.await(() -> main.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Registers a 60000 ms clip so the next prepare succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen.podcastUrl), new ShadowMediaPlayer.MediaInfo(60000, 0));
        click(main, R.id.fLayout_audio_file);
        TestSupport.await(() -> screen.mediaPlayer != null && screen.mediaPlayer.isPlaying());
        // The first chapter's podcast is the RSI file.
        assertTrue(screen.podcastUrl.endsWith("uploads/podcast/rsi.mp3"));

        // chapter 41 opened in place: its audio tile plays its own podcast
        click(row(list(main.getWindow().getDecorView(), R.id.mostFamousRecyclerView, 1), 0));
        TestSupport.await(() -> text(main, R.id.tv_video_title).equals("Drawing trend lines"));
        // The new address needs its own media info before it can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen.podcastUrl), new ShadowMediaPlayer.MediaInfo(60000, 0));
        click(main, R.id.fLayout_audio_file);
        TestSupport.await(() -> screen.mediaPlayer != null && screen.mediaPlayer.isPlaying());
        // The player is reading the new chapter's podcast.
        assertEquals(DataSource.toDataSource(screen.podcastUrl), shadowOf(screen.mediaPlayer).getDataSource());
    }

    @Test
    public void aLevelChapterWithoutMediaSaysSoAndListsItsSubChapters() {
        // the free level's third chapter has a sub-chapter but no media yet
        click(row(list(main.getWindow().getDecorView(), R.id.beginnerEpisodesRecyclerView, 3), 2));
        TestSupport.await(() -> last(backend, "get-media") != null);
        assertEquals("13", last(backend, "get-media").get("chapter_id"));
        list(main.getWindow().getDecorView(), R.id.Sub_EpisodesRecyclerView, 1);
        // Missing media shows a toast, but the sub-chapter section still shows.
        assertEquals(main.getString(R.string.error_no_media_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lySimilorChe).getVisibility());
    }

    @Test
    public void aCourseChapterWithoutMediaSaysSoAndListsTheCoursesSubChapters() {
        click(main, R.id.navigation_formation);
        click(row(list(main.getWindow().getDecorView(), R.id.coursesRecyclerView, 2), 1));
        View course = list(main.getWindow().getDecorView(), R.id.rv_course_details, 1).getChildAt(0);
        // The second course's third chapter, "53", has no media.
        click(row(list(course, R.id.chaptersRecyclerView, 3), 2));
        TestSupport.await(() -> last(backend, "get-formation-chapter") != null);
        assertEquals("53", last(backend, "get-formation-chapter").get("chapter_id"));
        // none is open, so all three of the course's sub-chapters are listed
        list(main.getWindow().getDecorView(), R.id.Sub_EpisodesRecyclerView, 3);
        assertEquals(main.getString(R.string.error_no_media_found), ShadowToast.getTextOfLatestToast());
    }
}
