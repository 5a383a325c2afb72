/*
 * Shows one course's description and its chapter list, and opens the video screen for a chapter.
 * onViewCreated reads pageId, courseTitle and pageDescription from the arguments, puts the title
 * in the toolbar and the label and renders the description as HTML. If a connection is available
 * it then sends the user id and page id with the session token to fetch the chapters, and the
 * reply goes to the presenter's handleStatusResponse or handleError; otherwise it shows an alert
 * and sends nothing. onChapterLoaded installs an adapter only for a non-empty course list, and
 * onPair navigates to the video screen with the chapter and course ids.
 */
package com.quaderia.cryptoadvice.view.main;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import androidx.navigation.Navigation;

import api.response.CourseResponse;

import app.callbacks.PairStringCallback;
import app.ui.adapter.CourseDetailsAdapter;
import app.ui.callback.ChapterListener;
import app.ui.presenter.CourseDetailsPresenter;
import app.ui.text.AppUtils;

import app.client.core.session.AppSession;
import app.mobile.core.api.ApiClient;

import java.util.HashMap;

public class FragmentCourseDetails extends Fragment implements ChapterListener, PairStringCallback {
    public ActivityMain activity;
    public RecyclerView courseRecyclerView;
    public TextView toolbarTitle, titleLabel, descriptionView;
    /**
     * Copied from the arguments; they stay null when there are no arguments, and page_id is then
     * sent as null.
     */
    public String pageId, courseTitle, pageDescription;
    public CourseDetailsPresenter presenter = new CourseDetailsPresenter(this);
    /**
     * Set in onViewCreated; onPair uses it unchecked, so it may only run after that.
     */
    public NavController navController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();
        if (activity != null) {
            toolbarTitle = activity.findViewById(R.id.dashboard_tv_title);
            titleLabel = view.findViewById(R.id.tv_course_title_label);
            descriptionView = view.findViewById(R.id.tv_course_description);
            // Without arguments, the titles and description keep their layout text, but the list
            // and the request are still set up.
            if (getArguments() != null) {
                pageId = getArguments().getString("pageId");
                courseTitle = getArguments().getString("courseTitle");
                pageDescription = getArguments().getString("pageDescription");
                toolbarTitle.setText(courseTitle);
                titleLabel.setText(courseTitle);
                // From API 24 the two-argument form with FROM_HTML_MODE_LEGACY is used; older
                // releases only have the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionView.setText(Html.fromHtml(pageDescription, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    descriptionView.setText(Html.fromHtml(pageDescription));
                }
            }
            // Found from this fragment's own view, which sits inside the navigation host.
            navController = Navigation.findNavController(view);
            courseRecyclerView = view.findViewById(R.id.rv_course_details);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            courseRecyclerView.setLayoutManager(linearLayoutManager);
            // With no connection, only the alert below is shown and no loading indicator is turned
            // on.
            if (AppUtils.dialogs.isConnected(activity)) {
                AppSession.init(activity);
                // The request body holds two fields, for example user_id from the session and
                // page_id from the arguments.
                HashMap<String, String> fields = new HashMap<>();
                fields.put("user_id", AppSession.getUserId());
                fields.put("page_id", pageId);
                CourseDetailsPresenter presenter = this.presenter;
                String token = AppSession.getToken();
                // The loading indicator goes on through the presenter's view before the request is
                // sent.
                presenter.view.setChapterVisible(true);
                String apiKey = AppUtils.dialogs.getApiKey();
                String apiSecret = AppUtils.dialogs.getApiSecret();
                Log.e("fields", "getFormationCourseDetails: " + fields);
                new ApiClient().getFormationCourseDetails(apiKey, apiSecret, token, fields)
                        .subscribe(presenter::handleStatusResponse, presenter::handleError);
            } else {
                AppUtils.dialogs.showAlert(activity, activity.getString(R.string.app_name),
                        activity.getString(R.string.no_internet), true);
            }
        }

    }

    @Override
    public void onPair(String chapterId, String courseId) {
        // The shared session's content type is set to 2 before leaving for the video screen.
        AppSession.contentType = 2;
        Bundle bundle = new Bundle();
        bundle.putString("chapter_id", chapterId);
        bundle.putString("course_id", courseId);
        // From this screen the sub-chapter id is always sent as an empty string.
        bundle.putString("sub_chapter_id", "");
        Log.e("onFormationChapterClick", "onFormationChapterClick: " + chapterId);
        Log.e("onFormationChapterClick", "onFormationChapterClick: " + courseId);
        navController.navigate(R.id.action_fragmentCourseDetails_to_fragmentVideoView, bundle, null);
    }

    @Override
    public void onChapterLoaded(CourseResponse response) {
        // If the response, its data or its course list is null, or the list is empty, the list
        // gets no adapter and no message is shown.
        if (response != null && response.data != null && response.data.course_list != null &&
                response.data.course_list.size() != 0) {
            CourseDetailsAdapter courseDetailsAdapter = new CourseDetailsAdapter(this, response);
            courseRecyclerView.setAdapter(courseDetailsAdapter);
        }
    }

    @Override
    public void onChapterError(String error) {
        // The error text is passed to the activity as it is.
        activity.showMessage(error);
    }

    @Override
    public void setChapterVisible(boolean bool) {
        activity.showLoading(bool);
    }
}
