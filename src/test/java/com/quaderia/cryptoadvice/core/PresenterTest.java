/*
 * Calls presenters directly against the test backend, with hand-written views that record each
 * callback. One presenter is taken through three outcomes in turn: a true status, a refused token,
 * and a failed connection. Another presenter is checked for clearing its loading state when a save
 * fails.
 */
package com.quaderia.cryptoadvice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quaderia.cryptoadvice.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import api.response.CategoryListResponse;
import api.response.ChapterResponse;
import api.response.HomeResponse;
import api.response.IntermediateAdviceResponse;
import api.response.OtpResponse;
import api.response.SubscriptionResponse;
import app.client.core.session.AppSession;
import app.ui.callback.DashboardView;
import app.ui.callback.ScheduleView;
import app.ui.presenter.DashboardPresenter;
import app.ui.presenter.SubscriptionPresenter;
import app.ui.text.AppUtils;
import backend.BackendServer;

/** The paths every presenter shares, through the one that books a session (schedule). */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest {

    /**
     * Keeps the last value passed to each ScheduleView callback. loading starts true, so reading
     * false later proves setLoading(false) was called.
     */
    static class Recorder implements ScheduleView {
        OtpResponse result;
        String message;
        Throwable error;
        boolean loading = true;

        @Override public void onOtpVerified(OtpResponse response) { result = response; }
        @Override public void showMessage(String text) { message = text; }
        @Override public void onError(Throwable t) { error = t; }
        @Override public void setLoading(boolean b) { loading = b; }
    }

    @Test
    public void trueStatusShowsResultOtherStatusItsMessageFailureTheError() {
        BackendServer backend = TestSupport.backend();
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.logIn(context);
        // The booking form as the schedule screen would send it, with the logged-in user's id.
        HashMap<String, String> form = new HashMap<>();
        form.put("user_id", AppSession.getUserId());
        form.put("name", "Anna Martin");
        form.put("email", "anna.martin@example.com");
        form.put("scheduledate", "2025-03-14");
        form.put("scheduletime", "10:30");

        Recorder view = new Recorder();
        SubscriptionPresenter presenter = new SubscriptionPresenter(view);
        presenter.fetchSubscription(AppSession.getToken(), form);
        // The reply arrives asynchronously, so the test polls until the result callback has fired.
        TestSupport.await(() -> view.result != null);
        assertEquals("true", view.result.status);
        assertEquals("10:30", TestSupport.last(backend, "schedule").get("scheduletime"));
        // A true status goes only to onOtpVerified; showMessage is not called.
        assertNull(view.message);

        // Same form, but with a token the backend refuses. result still holds the earlier reply,
        // so this wait is on message instead.
        presenter.fetchSubscription("not-a-token", form);
        TestSupport.await(() -> view.message != null);
        // The refusal text must be one that AppUtils recognises as an expired session.
        assertTrue(AppUtils.AppDialogs.isSessionExpired(context, view.message));

        // From here on the test expects the call to fail without a reply. The finally block calls
        // backend() again even if an assertion fails, the same setup every test starts from.
        System.setProperty("api.base.url", "http://127.0.0.1:1/api/v2/");
        try {
            presenter.fetchSubscription(AppSession.getToken(), form);
            TestSupport.await(() -> view.error != null);
            assertTrue(!view.loading);
        } finally {
            TestSupport.backend();
        }
    }

    @Test
    public void aFailedPurchaseSaveClearsTheLoading() {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.logIn(context);
        // One-element arrays let the anonymous view write results back, because captured locals
        // must be effectively final.
        Throwable[] error = {null};
        boolean[] loading = {false};
        // Only onFailure and setLoading record anything; the other callbacks are left empty.
        DashboardPresenter presenter = new DashboardPresenter(new DashboardView() {
            @Override public void onAdvanceLoaded(HomeResponse response) { }
            @Override public void onTopRatedLoaded(CategoryListResponse response) { }
            @Override public void onBeginnerLoaded(ChapterResponse response) { }
            @Override public void onSubscriptionsLoaded(SubscriptionResponse response) { }
            @Override public void onRefreshRequested(OtpResponse response) { }
            @Override public void onDeterminedLoaded(IntermediateAdviceResponse response) { }
            @Override public void onApiError(String message) { }
            @Override public void onFailure(Throwable t) { error[0] = t; }
            @Override public void setLoading(boolean b) { loading[0] = b; }
        });
        HashMap<String, String> purchase = new HashMap<>();
        purchase.put("user_id", AppSession.getUserId());
        purchase.put("productid", "3102");
        System.setProperty("api.base.url", "http://127.0.0.1:1/api/v2/");
        try {
            presenter.fetchPurchase(AppSession.getToken(), purchase);
            TestSupport.await(() -> error[0] != null);
            assertFalse(loading[0]);
        } finally {
            TestSupport.backend();
        }
    }
}
