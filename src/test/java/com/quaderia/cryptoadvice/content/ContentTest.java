/*
 * Drives the main screen through Robolectric against the local test backend, checking both what
 * the screens show and what each request carried. Every test starts logged in on the main
 * activity, and keeps the nav host's controller to check where taps lead. The backend records
 * requests by path, so a test counts a path's requests before acting and then reads the first new
 * one with get(before), or the newest with last. Helpers wait for lists to fill and answer the
 * date and time pickers, because the screens load and validate asynchronously.
 */
package com.quaderia.cryptoadvice.content;

import static com.quaderia.cryptoadvice.TestSupport.await;
import static com.quaderia.cryptoadvice.TestSupport.awaitList;
import static com.quaderia.cryptoadvice.TestSupport.backend;
import static com.quaderia.cryptoadvice.TestSupport.click;
import static com.quaderia.cryptoadvice.TestSupport.dialogMessage;
import static com.quaderia.cryptoadvice.TestSupport.error;
import static com.quaderia.cryptoadvice.TestSupport.idleForReplies;
import static com.quaderia.cryptoadvice.TestSupport.last;
import static com.quaderia.cryptoadvice.TestSupport.layOut;
import static com.quaderia.cryptoadvice.TestSupport.openMain;
import static com.quaderia.cryptoadvice.TestSupport.row;
import static com.quaderia.cryptoadvice.TestSupport.text;
import static com.quaderia.cryptoadvice.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentManager;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.main.ActivityArticleDetails;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.quaderia.cryptoadvice.utils.HexagonImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;

/** Articles and their detail, booking a session, the FAQ and contact us (jobs 12-15). */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    private BackendServer server;
    private ActivityMain activity;
    private NavController nav;

    @Before
    public void logInAndOpenMain() {
        // Started before the activity opens, so the requests sent while the main screen loads are
        // already recorded.
        server = backend();
        activity = openMain();
        nav = Navigation.findNavController(activity, R.id.my_nav_host_fragment);
    }

    /** Waits until the list shows count rows and lays it out so its rows can be tapped. */
    private RecyclerView list(int id, int count) {
        // The wait comes first because laying out an empty list would leave no rows for row() to
        // return. Searching from the decor view finds the list whichever fragment holds it.
        return layOut(awaitList(activity.getWindow().getDecorView(), id, count), 4000, View.MeasureSpec.EXACTLY);
    }

    /**
     * Taps a date or time field and answers the picker it opens. The newest dialog is checked for
     * DatePickerDialog, so year, month and day are used only for a date field and hour and minute
     * only for a time field. That is why callers pass zeros for the half that is not used. The
     * month is zero-based like Calendar.MONTH, so values read from a Calendar can be passed
     * straight in. Pressing the positive button is what hands the value to the field.
     */
    private void pick(int field, int year, int month, int day, int hour, int minute) {
        click(activity, field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog instanceof DatePickerDialog) ((DatePickerDialog) dialog).updateDate(year, month, day);
        else ((TimePickerDialog) dialog).updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The list must open the same way from the bottom tab and from the dashboard's link. The
     * link's request is read at index before, the first request made after the tap, and must ask
     * for category 0.
     */
    @Test
    public void articlesTabAndDrawerLinkOpenTheList() {
        click(activity, R.id.navigation_articles);
        assertEquals(R.id.navigation_articles, nav.getCurrentDestination().getId());
        list(R.id.rv_articles, 4);
        click(activity, R.id.navigation_dashboard);
        int before = server.requests("get-article-by-category").size();
        click(activity, R.id.ly_article);
        assertEquals(R.id.navigation_articles, nav.getCurrentDestination().getId());
        list(R.id.rv_articles, 4);
        assertEquals("0", server.requests("get-article-by-category").get(before).get("cat_id"));
    }

    @Test
    public void articlesListByCategoryAndATapOpensTheDetail() {
        click(activity, R.id.navigation_articles);
        RecyclerView chips = list(R.id.rv_article_category, 4);
        // The first chip is the All entry, with its label padded by two spaces on each side.
        assertEquals("  All  ", text(row(chips, 0), R.id.tvArticleCategory));
        row(chips, 2).performClick();
        RecyclerView articles = list(R.id.rv_articles, 1);
        assertEquals("2", last(server, "get-article-by-category").get("cat_id"));
        assertEquals("Regulation", text(row(articles, 0), R.id.tv_article_title));

        row(articles, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("article_id"));
        // Robolectric does not launch started activities itself, so the detail screen is built
        // from the captured intent.
        ActivityArticleDetails detail = Robolectric.buildActivity(ActivityArticleDetails.class, intent).setup().get();
        // The title arrives with the get-article reply, so the test waits for it instead of
        // asserting at once.
        await(() -> text(detail, R.id.tvArticleTitle).length() > 0);
        assertEquals("MiCA: the new European rules", text(detail, R.id.tvArticleTitle));
        // Each characteristic becomes one bullet line ending in a newline, including the last.
        assertEquals("• Europe\n• Law\n", text(detail, R.id.tvArticleCharacteristics));
        assertEquals("1", last(server, "get-article").get("user_id"));
    }

    /**
     * Fills the booking form, picks a slot in the future and submits. The reply must clear the
     * form, and the request must carry every field.
     */
    @Test
    public void theScheduleTabBooksASession() {
        click(activity, R.id.navigation_schedule);
        assertEquals(R.id.navigation_schedule, nav.getCurrentDestination().getId());
        int before = server.requests("schedule").size();
        type(activity, R.id.tiet_name, "Anna Martin");
        type(activity, R.id.tiet_email, "anna.martin@example.com");
        type(activity, R.id.tiet_comment, "About DeFi");
        // Using tomorrow keeps the chosen slot in the future whatever time the test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(R.id.tiet_date, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH), 0, 0);
        // Hour 9 and minute 5 are sent unpadded, as "9:5", which the assertion below pins.
        pick(R.id.tiet_time, 0, 0, 0, 9, 5);
        click(activity, R.id.btn_submit);
        // The form empties itself after a successful reply, so an empty name means the request has
        // completed.
        await(() -> text(activity, R.id.tiet_name).isEmpty());
        Map<String, String> booked = server.requests("schedule").get(before);
        assertEquals("Anna Martin", booked.get("name"));
        // The date is expected as yyyy-MM-dd; Locale.US keeps the digits ASCII whatever the device
        // locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()), booked.get("scheduledate"));
        assertEquals("9:5", booked.get("scheduletime"));
        assertEquals("About DeFi", booked.get("comment"));
        assertEquals("1", booked.get("user_id"));
        assertEquals("Your session has been booked, we will contact you soon", ShadowToast.getTextOfLatestToast());
        // The date field is cleared as well, not only the text fields.
        assertTrue(text(activity, R.id.tiet_date).isEmpty());
    }

    /**
     * Validation runs field by field: an empty name is flagged first, and the time cannot be set
     * before a date. Midnight of today is refused at once as already past. A later submit clears
     * the name error and flags the time, and no request is ever sent.
     */
    @Test
    public void aPastTimeOrAnEmptyFieldIsRefused() {
        click(activity, R.id.navigation_schedule);
        int before = server.requests("schedule").size();
        click(activity, R.id.btn_submit);
        assertEquals(activity.getString(R.string.error_message_username_empty), error(activity, R.id.til_name));
        type(activity, R.id.tiet_name, "Anna Martin");
        type(activity, R.id.tiet_email, "anna.martin@example.com");
        // With no date chosen yet, tapping the time field puts the date field in error.
        click(activity, R.id.tiet_time);
        assertEquals(activity.getString(R.string.error_message_schedule_date), error(activity, R.id.til_date));
        Calendar now = Calendar.getInstance();
        pick(R.id.tiet_date, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0);
        // 00:00 today is already past when the test runs, so the choice is refused with a toast.
        pick(R.id.tiet_time, 0, 0, 0, 0, 0);
        assertEquals("Time is less", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btn_submit);
        assertEquals(null, error(activity, R.id.til_name));
        assertEquals(activity.getString(R.string.error_message_schedule_time), error(activity, R.id.til_time));
        // The count has not changed, so none of the submits got past validation.
        assertEquals(before, server.requests("schedule").size());
    }

    /**
     * The FAQ rows come from the backend for language 1. Opening a second answer closes the first,
     * so at most one stays open, and each row's checkbox follows its answer's visibility.
     */
    @Test
    public void theFaqFromTheDrawerListsTheBackendQuestionsOneAnswerOpen() {
        click(activity, R.id.rb_research);
        assertEquals(R.id.navigation_research, nav.getCurrentDestination().getId());
        RecyclerView faqs = list(R.id.faqRecyclerView, 3);
        assertEquals("What do I get with the free pack?", text(row(faqs, 0), R.id.rowItemFaq_tv_ques));
        assertEquals("1", last(server, "get-faqs").get("language_id"));

        row(faqs, 0).findViewById(R.id.rowItemFaq_iv_show_hide).performClick();
        row(faqs, 1).findViewById(R.id.rowItemFaq_iv_show_hide).performClick();
        assertEquals(View.GONE, row(faqs, 0).findViewById(R.id.rowItemFaq_answer_layout).getVisibility());
        assertFalse(((CheckBox) row(faqs, 0).findViewById(R.id.rowItemFaq_iv_show_hide)).isChecked());
        assertEquals(View.VISIBLE, row(faqs, 1).findViewById(R.id.rowItemFaq_answer_layout).getVisibility());
        assertTrue(text(row(faqs, 1), R.id.rowItemFaq_tv_details).contains("Google Play > Subscriptions"));
    }

    /**
     * The topic chosen on the contact screen carries over to the form. The form checks the subject
     * first, then the network, before sending. While offline, nothing is sent and the progress
     * indicator must not be left showing.
     */
    @Test
    public void aContactMessageReachesTheBackendUnderItsTopic() {
        click(activity, R.id.rb_contact_us);
        await(() -> text(activity, R.id.tv_title_bottom).length() > 0);
        click(activity, R.id.ly_bottom);
        assertEquals(R.id.contactUsFragment, nav.getCurrentDestination().getId());
        assertEquals("Subscriptions and billing", text(activity, R.id.tv_title));
        int before = server.requests("contact-us").size();
        type(activity, R.id.tiet_message, "I was charged twice");
        click(activity, R.id.btn_send);
        assertEquals(activity.getString(R.string.error_subject_empty), error(activity, R.id.til_subject));

        // The active NetworkInfo is kept so it can be restored after the offline step.
        // Robolectric's shadow lets the test set it to null, which the screen treats as no
        // connection.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        type(activity, R.id.tiet_subject, "Refund");
        click(activity, R.id.btn_send);
        assertEquals(activity.getString(R.string.no_internet), dialogMessage());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(before, server.requests("contact-us").size());

        shadowOf(cm).setActiveNetworkInfo(online);
        click(activity, R.id.btn_send);
        // A cleared subject marks the reply as handled.
        await(() -> text(activity, R.id.tiet_subject).isEmpty());
        Map<String, String> sent = server.requests("contact-us").get(before);
        // enq_type carries the topic's title as shown on screen, not an id.
        assertEquals("Subscriptions and billing", sent.get("enq_type"));
        assertEquals("Refund", sent.get("subject"));
        assertEquals("I was charged twice", sent.get("message"));
        assertEquals("message submitted successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The open state must belong to the question and not to the view holder; otherwise a recycled
     * row would show another question's answer already open.
     */
    @Test
    public void aFaqRowReusedForAnotherQuestionShowsItClosed() {
        click(activity, R.id.rb_research);
        RecyclerView faqs = list(R.id.faqRecyclerView, 3);
        // The holder is kept so the same view can be bound again below.
        RecyclerView.ViewHolder holder = faqs.findViewHolderForAdapterPosition(0);
        click(holder.itemView.findViewById(R.id.rowItemFaq_iv_show_hide));
        // the open row scrolled off and bound again to the third question, as the list does
        faqs.getAdapter().bindViewHolder(holder, 2);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.rowItemFaq_answer_layout).getVisibility());
        assertFalse(((CheckBox) holder.itemView.findViewById(R.id.rowItemFaq_iv_show_hide)).isChecked());
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels into the bitmap, which the pixel
     * check needs. Only one point just inside the hexagon's left side is sampled, and it must be
     * white.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theContactTopicsPictureShowsItsBorder() {
        click(activity, R.id.rb_contact_us);
        HexagonImageView picture = activity.findViewById(R.id.iv_mid);
        picture.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        picture.layout(0, 0, 300, 300);
        Bitmap drawn = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(drawn));
        // the hexagon's left side, 140 px from the centre to a corner: the border runs about 5-15 px inside it
        int left = Math.round(150 - (float) Math.sqrt(3) * 70);
        assertEquals(Color.WHITE, drawn.getPixel(left + 5, 150));
    }

    /**
     * Each screen is opened and left before its reply arrives. When the replies come back, the
     * fragments are already detached, and their handlers must not touch views, the progress
     * indicator or the context.
     */
    @Test
    public void articlesOrContactTopicsLeftBeforeTheirReplyIgnoreIt() throws InterruptedException {
        FragmentManager screens = activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager();
        for (int entry : new int[]{R.id.ly_article, R.id.rb_contact_us}) {
            activity.findViewById(entry).performClick();
            // Runs the pending fragment transaction now, so the screen is created and sends its
            // request before the test leaves it.
            screens.executePendingTransactions();
            // left for the dashboard before the screen's request is answered
            activity.findViewById(R.id.rb_programs).performClick();
            screens.executePendingTransactions();
        }
        // time for both replies to come back
        idleForReplies();
        assertEquals(R.id.navigation_dashboard, nav.getCurrentDestination().getId());
        // neither screen's reply was handled: no error shown or logged
        assertNull(ShadowToast.getLatestToast());
        // "not attached" is the wording AndroidX uses when a detached Fragment is asked for its
        // context or activity; no such message may appear under the Tag log tag.
        assertTrue(ShadowLog.getLogsForTag("Tag").stream().noneMatch(log -> log.msg.contains("not attached")));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }
}
