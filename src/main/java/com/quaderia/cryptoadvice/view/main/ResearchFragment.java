/*
 * Loads FAQ entries from the API and lists them. onViewCreated initialises the session, turns on
 * the activity's loading indicator and subscribes to getFaq with the key, the language and the
 * session language id. onFaqLoaded fills the list or shows the server's message, and onFaqFailed
 * reports errors. onDestroyView disposes a request that is still pending.
 */
package com.quaderia.cryptoadvice.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import app.mobile.core.api.ApiClient;
import api.response.QuestionResponse;
import app.client.core.session.AppSession;
import app.ui.adapter.FaqAdapter;
import app.ui.text.AppUtils;
import io.reactivex.disposables.Disposable;

public class ResearchFragment extends Fragment {

    public ActivityMain activity;
    public RecyclerView faqList;
    public Disposable faqRequest;
    /**
     * Key and language are read once, when the fragment object is created, not on each view
     * creation.
     */
    public String faqKey = AppUtils.AppDialogs.getFaqKey();
    public String faqLanguage = AppUtils.AppDialogs.getFaqLanguage();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_research, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();

        if (activity != null) {
            ((TextView) activity.findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.title_research));
        }

        faqList = view.findViewById(R.id.faqRecyclerView);

        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        llManager.setOrientation(RecyclerView.VERTICAL);
        faqList.setLayoutManager(llManager);

        // The session must be initialised before the language is read.
        AppSession.init(activity);

        activity.setLoading(true);
        // The subscription is kept so onDestroyView can cancel it if the view goes away first.
        faqRequest = new ApiClient().getFaq(faqKey, faqLanguage, AppSession.getLanguageId())
                .subscribe(ResearchFragment.this::onFaqLoaded, ResearchFragment.this::onFaqFailed);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply still awaited when the screen is left is dropped; the indicator goes off.
        if (faqRequest != null && !faqRequest.isDisposed()) {
            faqRequest.dispose();
            activity.setLoading(false);
        }
    }

    public final void onFaqLoaded(QuestionResponse response) {
        try {
            activity.setLoading(false);

            // Status is compared as the text "true"; any other value shows the server's message
            // instead of the list.
            if (response.status.equals("true")) {
                FaqAdapter faqAdapter = new FaqAdapter(response.data);
                faqList.setAdapter(faqAdapter);
            } else {
                activity.showMessage(response.message);
            }
        } catch (Exception e) {
            // Any exception while handling the reply, such as a missing status, is reported like a
            // failed request.
            onFaqFailed(e);
        }
    }

    /**
     * Hides the loading indicator before passing the error to the activity.
     */
    public final void onFaqFailed(Throwable throwable) {
        activity.setLoading(false);
        activity.showError(throwable);
    }

}
