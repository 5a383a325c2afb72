package com.quaderia.cryptoadvice.content;

import static com.quaderia.cryptoadvice.TestSupport.await;
import static com.quaderia.cryptoadvice.TestSupport.backend;
import static com.quaderia.cryptoadvice.TestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.main.ActivityArticleDetails;
import com.quaderia.cryptoadvice.view.main.ActivityMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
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
        server = backend();
        logIn(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        nav = Navigation.findNavController(activity, R.id.my_nav_host_fragment);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private CharSequence error(int id) {
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    /** Waits until the list shows count rows and lays it out so its rows can be tapped. */
    private RecyclerView list(int id, int count) {
        await(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pick(int field, int year, int month, int day, int hour, int minute) {
        click(field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog instanceof DatePickerDialog) ((DatePickerDialog) dialog).updateDate(year, month, day);
        else ((TimePickerDialog) dialog).updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void articlesTabAndDrawerLinkOpenTheList() {
        click(R.id.navigation_articles);
        assertEquals(R.id.navigation_articles, nav.getCurrentDestination().getId());
        list(R.id.rv_articles, 4);
        click(R.id.navigation_dashboard);
        int before = server.requests("get-article-by-category").size();
        click(R.id.ly_article);
        assertEquals(R.id.navigation_articles, nav.getCurrentDestination().getId());
        list(R.id.rv_articles, 4);
        assertEquals("0", server.requests("get-article-by-category").get(before).get("cat_id"));
    }

    @Test
    public void articlesListByCategoryAndATapOpensTheDetail() {
        click(R.id.navigation_articles);
        RecyclerView chips = list(R.id.rv_article_category, 4);
        assertEquals("  All  ", ((TextView) row(chips, 0).findViewById(R.id.tvArticleCategory)).getText().toString());
        row(chips, 2).performClick();
        RecyclerView articles = list(R.id.rv_articles, 1);
        List<Map<String, String>> sent = server.requests("get-article-by-category");
        assertEquals("2", sent.get(sent.size() - 1).get("cat_id"));
        assertEquals("Regulation", ((TextView) row(articles, 0).findViewById(R.id.tv_article_title)).getText().toString());

        row(articles, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("article_id"));
        ActivityArticleDetails detail = Robolectric.buildActivity(ActivityArticleDetails.class, intent).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.tvArticleTitle)).getText().length() > 0);
        assertEquals("MiCA: the new European rules", ((TextView) detail.findViewById(R.id.tvArticleTitle)).getText().toString());
        assertEquals("• Europe\n• Law\n", ((TextView) detail.findViewById(R.id.tvArticleCharacteristics)).getText().toString());
        sent = server.requests("get-article");
        assertEquals("1", sent.get(sent.size() - 1).get("user_id"));
    }

    @Test
    public void theScheduleTabBooksASession() {
        click(R.id.navigation_schedule);
        assertEquals(R.id.navigation_schedule, nav.getCurrentDestination().getId());
        int before = server.requests("schedule").size();
        type(R.id.tiet_name, "Anna Martin");
        type(R.id.tiet_email, "anna.martin@example.com");
        type(R.id.tiet_comment, "About DeFi");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(R.id.tiet_date, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH), 0, 0);
        pick(R.id.tiet_time, 0, 0, 0, 9, 5);
        click(R.id.btn_submit);
        await(() -> text(R.id.tiet_name).isEmpty());
        Map<String, String> booked = server.requests("schedule").get(before);
        assertEquals("Anna Martin", booked.get("name"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()), booked.get("scheduledate"));
        assertEquals("9:5", booked.get("scheduletime"));
        assertEquals("About DeFi", booked.get("comment"));
        assertEquals("1", booked.get("user_id"));
        assertEquals("Your session has been booked, we will contact you soon", ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.tiet_date).isEmpty());
    }

    @Test
    public void aPastTimeOrAnEmptyFieldIsRefused() {
        click(R.id.navigation_schedule);
        int before = server.requests("schedule").size();
        click(R.id.btn_submit);
        assertEquals(activity.getString(R.string.error_message_username_empty), error(R.id.til_name));
        type(R.id.tiet_name, "Anna Martin");
        type(R.id.tiet_email, "anna.martin@example.com");
        click(R.id.tiet_time);
        assertEquals(activity.getString(R.string.error_message_schedule_date), error(R.id.til_date));
        Calendar now = Calendar.getInstance();
        pick(R.id.tiet_date, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0);
        pick(R.id.tiet_time, 0, 0, 0, 0, 0);
        assertEquals("Time is less", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_submit);
        assertEquals(null, error(R.id.til_name));
        assertEquals(activity.getString(R.string.error_message_schedule_time), error(R.id.til_time));
        assertEquals(before, server.requests("schedule").size());
    }

    @Test
    public void theFaqFromTheDrawerListsTheBackendQuestionsOneAnswerOpen() {
        click(R.id.rb_research);
        assertEquals(R.id.navigation_research, nav.getCurrentDestination().getId());
        RecyclerView faqs = list(R.id.faqRecyclerView, 3);
        assertEquals("What do I get with the free pack?",
                ((TextView) row(faqs, 0).findViewById(R.id.rowItemFaq_tv_ques)).getText().toString());
        List<Map<String, String>> sent = server.requests("get-faqs");
        assertEquals("1", sent.get(sent.size() - 1).get("language_id"));

        row(faqs, 0).findViewById(R.id.rowItemFaq_iv_show_hide).performClick();
        row(faqs, 1).findViewById(R.id.rowItemFaq_iv_show_hide).performClick();
        assertEquals(View.GONE, row(faqs, 0).findViewById(R.id.rowItemFaq_answer_layout).getVisibility());
        assertFalse(((CheckBox) row(faqs, 0).findViewById(R.id.rowItemFaq_iv_show_hide)).isChecked());
        assertEquals(View.VISIBLE, row(faqs, 1).findViewById(R.id.rowItemFaq_answer_layout).getVisibility());
        assertTrue(((TextView) row(faqs, 1).findViewById(R.id.rowItemFaq_tv_details)).getText().toString()
                .contains("Google Play > Subscriptions"));
    }

    @Test
    public void aContactMessageReachesTheBackendUnderItsTopic() {
        click(R.id.rb_contact_us);
        await(() -> text(R.id.tv_title_bottom).length() > 0);
        click(R.id.ly_bottom);
        assertEquals(R.id.contactUsFragment, nav.getCurrentDestination().getId());
        assertEquals("Subscriptions and billing", text(R.id.tv_title));
        int before = server.requests("contact-us").size();
        type(R.id.tiet_message, "I was charged twice");
        click(R.id.btn_send);
        assertEquals(activity.getString(R.string.error_subject_empty), error(R.id.til_subject));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        type(R.id.tiet_subject, "Refund");
        click(R.id.btn_send);
        assertEquals(activity.getString(R.string.no_internet),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(before, server.requests("contact-us").size());

        shadowOf(cm).setActiveNetworkInfo(online);
        click(R.id.btn_send);
        await(() -> text(R.id.tiet_subject).isEmpty());
        Map<String, String> sent = server.requests("contact-us").get(before);
        assertEquals("Subscriptions and billing", sent.get("enq_type"));
        assertEquals("Refund", sent.get("subject"));
        assertEquals("I was charged twice", sent.get("message"));
        assertEquals("message submitted successfully", ShadowToast.getTextOfLatestToast());
    }
}
