/*
 * Shows the training courses in a two-column grid and opens a course's details when one is tapped.
 * Once the view exists it sets the host activity's back button and title, reads the session token
 * and user id, and requests the formations with the API key and secret; the reply goes to the
 * presenter's handleResult or handleError. onPageLoaded fills the grid with a new adapter that
 * reports clicks to this fragment, and onCourseClicked passes the page id, title and description
 * as arguments to the course-details destination. The activity field set in onViewCreated is
 * shared by every callback here.
 */
package com.quaderia.cryptoadvice.view.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.navigation.Navigation;

import api.response.PageResponse;

import app.ui.adapter.FormationCourseAdapter;
import app.ui.callback.FormationView;
import app.ui.presenter.FormationPresenter;
import app.ui.text.AppUtils;

import app.client.core.session.AppSession;
import app.mobile.core.api.ApiClient;

public class FormationFragment extends Fragment implements FormationCourseAdapter.OnCourseClickListener, FormationView {
    /**
     * Null until onViewCreated finds the host; setLoading, showMessage and onFailure use it
     * without a null check, so they may only be reached after that.
     */
    public ActivityMain activity;
    public RecyclerView coursesRecyclerView;
    /**
     * Created with this fragment when the fragment is constructed, before any view exists.
     */
    public FormationPresenter presenter = new FormationPresenter(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_formation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // When getActivity() returns null, activity stays null and nothing below runs: no title, no
        // list setup and no request.
        activity = (ActivityMain) getActivity();
        if (activity != null) {
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.title_formation));
            TextView list_item_formation_banner_text_tv = view.findViewById(R.id.tv_formation_banner_text);
            AppCompatImageView list_item_formation_banner_iv = view.findViewById(R.id.iv_formation_banner);
            coursesRecyclerView = view.findViewById(R.id.coursesRecyclerView);
            // Two columns per row.
            coursesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            // The session is initialised with the activity before the token and user id are read
            // from it.
            AppSession.init(activity);
            FormationPresenter presenter = this.presenter;
            String token = AppSession.getToken();
            String user_id = AppSession.getUserId();
            // The loading indicator goes on through the presenter's view before the request is
            // sent.
            presenter.view.setLoading(true);
            Log.e("formation", "getFormations: " + user_id);
            String apiKey = AppUtils.dialogs.getApiKey();
            String apiSecret = AppUtils.dialogs.getApiSecret();
            new ApiClient().getFormations(apiKey, apiSecret, token, user_id)
                    .subscribe(presenter::handleResult, presenter::handleError);
        }
    }

    @Override
    public void onPageLoaded(PageResponse response) {
        // A null response leaves the grid as it was, which is empty on the first load.
        if (response != null) {
            // A new adapter is built for each page, with this fragment as its click listener.
            FormationCourseAdapter formationCourseAdapter = new FormationCourseAdapter(response, this);
            coursesRecyclerView.setAdapter(formationCourseAdapter);
        }
    }

    @Override
    public void setLoading(boolean bool) {
        activity.showLoading(bool);
    }

    @Override
    public void showMessage(String msg) {
        activity.showMessage(msg);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.showError(error);
    }


    @Override
    public void onCourseClicked(String pageId, String courseTitle, String pageDescription) {
        // A click is ignored if the host activity was never found.
        if (activity != null) {
            // These three keys are the ones FragmentCourseDetails reads from its arguments, so the
            // names must stay matched.
            Bundle bundle = new Bundle();
            bundle.putString("pageId", pageId);
            bundle.putString("courseTitle", courseTitle);
            bundle.putString("pageDescription", pageDescription);
            Navigation.findNavController(activity, R.id.my_nav_host_fragment).
                    navigate(R.id.action_navigation_formation_to_fragmentCourseDetails, bundle, null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The bottom navigation is shown again on each resume; this is skipped when onViewCreated
        // found no activity.
        if (activity != null) {
            BottomNavigationView navView = activity.findViewById(R.id.navigation);
            AppUtils.dialogs.setNavVisibility(navView, View.VISIBLE);
        }
    }
}
