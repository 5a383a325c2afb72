package com.quaderia.cryptoadvice.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quaderia.cryptoadvice.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import api.response.OtpResponse;
import app.client.core.session.AppSession;
import app.ui.callback.FormationListener;
import app.ui.presenter.SubscriptionPresenter;
import app.ui.text.AppUtils;
import backend.BackendServer;

/** The paths every presenter shares, through the one that books a session (schedule). */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest {

    static class Recorder implements FormationListener {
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
        HashMap<String, String> form = new HashMap<>();
        form.put("user_id", AppSession.getUserId());
        form.put("name", "Anna Martin");
        form.put("email", "anna.martin@example.com");
        form.put("scheduledate", "2025-03-14");
        form.put("scheduletime", "10:30");

        Recorder view = new Recorder();
        SubscriptionPresenter presenter = new SubscriptionPresenter(view);
        presenter.fetchSubscription(AppSession.getToken(), form);
        TestSupport.await(() -> view.result != null);
        assertEquals("true", view.result.status);
        assertEquals("10:30", TestSupport.last(backend, "schedule").get("scheduletime"));
        assertNull(view.message);

        presenter.fetchSubscription("not-a-token", form);
        TestSupport.await(() -> view.message != null);
        assertTrue(AppUtils.AppDialogs.isSessionExpired(context, view.message));

        System.setProperty("api.base.url", "http://127.0.0.1:1/api/v2/");
        try {
            presenter.fetchSubscription(AppSession.getToken(), form);
            TestSupport.await(() -> view.error != null);
            assertTrue(!view.loading);
        } finally {
            TestSupport.backend();
        }
    }
}
