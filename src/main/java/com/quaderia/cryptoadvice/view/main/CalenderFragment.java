/*
 * Lists stories in a three-column grid for either the calendar or one category, chosen by the
 * "calendarMode" argument, with the title taken from "Title". The request's result goes to
 * showStories, its error to showError and its completion to hideLoading, and each of these turns
 * off the host's loading indicator. Tapping a story opens ActivityViewStory with the whole
 * response, position -1 and the story id, so that screen finds the story by id.
 */
package com.quaderia.cryptoadvice.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import app.mobile.core.api.ApiClient;
import api.response.CategoryGroupResponse;
import app.client.core.session.AppSession;
import app.callbacks.IndexedItemCallback;
import app.ui.adapter.StoryAdapter;
import app.ui.text.AppUtils;


import io.reactivex.disposables.Disposable;

/**
 * A simple {@link Fragment} subclass.
 */
public class CalenderFragment extends Fragment implements IndexedItemCallback {

    public ActivityMain activity;
    public RecyclerView storiesList;
    public StoryAdapter storiesAdapter;
    /**
     * Active load request, disposed when the view is destroyed or when the request completes.
     */
    public Disposable loadSubscription;
    /**
     * Category whose stories are loaded when calendarMode is false.
     */
    public String categoryId;

    public CalenderFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_calender, viewGroup, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle bundle) {
        activity = (ActivityMain)getActivity();
        if (activity !=null){
            storiesList = view.findViewById(R.id.storiesRecyclerView);
            GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
            storiesList.setLayoutManager(layoutManager);
            TextView titleText = getActivity().findViewById(R.id.dashboard_tv_title);
            // Without arguments nothing is requested and the title is left as it was.
            if (getArguments() != null) {
                titleText.setText(getArguments().getString("Title"));
                if (getArguments().getBoolean("calendarMode")) {
                    activity.showLoading(true);
                    AppSession.init(activity);
                    Log.e("onViewCreated", "onViewCreated: " + AppSession.getUserId());
                    Log.e("onViewCreated", "onViewCreated: " + AppSession.getLanguageId());
                    // Calendar mode sends only the token, user and language; the category path
                    // adds categoryId.
                    loadSubscription = new ApiClient().getCalendarStories(AppUtils.AppDialogs.getAuthKey(), AppUtils.AppDialogs.getAuthValue(),
                            AppSession.getToken(), AppSession.getUserId(), AppSession.getLanguageId())
                            .subscribe(this::showStories, this::showError, this::hideLoading);
                } else {
                    categoryId = getArguments().getString("categoryId");
                    activity.showLoading(true);
                    AppSession.init(activity);
                    loadSubscription = new ApiClient().getCategoryStories(AppUtils.AppDialogs.getAuthKey(), AppUtils.AppDialogs.getAuthValue(),
                            AppSession.getToken(), categoryId, AppSession.getUserId(), AppSession.getLanguageId())
                            .subscribe(this::showStories, this::showError, this::hideLoading);

                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops the request's callbacks from reaching a view that no longer exists.
        if (loadSubscription != null) loadSubscription.dispose();
    }

    /**
     * Completion handler, passed third to subscribe(); it also disposes the subscription.
     */
    public final void hideLoading() {
        activity.showLoading(false);
        if (loadSubscription != null) loadSubscription.dispose();
    }

    public final void showStories(CategoryGroupResponse body) {
        Log.e("onViewCreated", "onViewCreated: " + body.getStatus());
        activity.showLoading(false);
        // A false status shows the server's message instead of filling the grid.
        if (body.getStatus()) {
            storiesAdapter = new StoryAdapter(body, this);
            storiesList.setAdapter(storiesAdapter);
        } else {
            activity.showMessage(body.getMessage());

        }
    }

    public final void showError(Throwable error) {
        activity.showLoading(false);
        activity.showError(error);
    }

    @Override
    public void onItem(CategoryGroupResponse.CategoryGroupItem story, int id,CategoryGroupResponse calResponse) {
        Intent intent = new Intent(activity, ActivityViewStory.class);
        Bundle b = new Bundle();
        b.putSerializable("singleStory",story);
        b.putSerializable("calResponse",calResponse);
        intent.putExtras(b);
        // -1 tells ActivityViewStory to find the start index by matching this id, which still
        // works after it reverses the list.
        intent.putExtra("position",-1);
        intent.putExtra("id",story.getId());
        startActivity(intent);
    }
}
