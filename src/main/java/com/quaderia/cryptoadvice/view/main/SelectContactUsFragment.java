/*
 * Shows a contact screen with two tappable panels and a middle hexagon image, filled from a
 * contact-us API call started in onViewCreated. Results go to bindContact, which loads three
 * images with Glide and sets both panel titles from the first data entry; onError and onLoaded
 * turn off the progress indicator shown at the start. Tapping either panel navigates to the
 * contact form with that panel's title as the "title" argument. onLoaded and onDestroyView share
 * the subscription handle, and either one disposes it.
 */
package com.quaderia.cryptoadvice.view.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.utils.HexagonImageView;

import androidx.navigation.Navigation;

import api.response.BannerResponse;

import app.mobile.core.api.ApiClient;
import app.client.core.session.AppSession;
import app.ui.text.AppUtils.AppDialogs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.Disposable;

public class SelectContactUsFragment extends Fragment implements View.OnClickListener{
    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    public TextView bottomTitle;
    public TextView topTitle;
    public ImageView bottomImage;
    public ImageView topImage;
    public HexagonImageView midImage;
    public Disposable subscription;
    public NavController navController;
    public Bundle arguments;
    /**
     * Holds the same host activity as activity; activity sets the title, while this one shows
     * progress and errors and is used without a null check.
     */
    public ActivityMain mainActivity;

    public ActivityMain activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_contact_us, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        activity = (ActivityMain) getActivity();
        if (activity != null) {
            TextView titleTv = activity.findViewById(R.id.dashboard_tv_title);
            titleTv.setText(getString(R.string.title_contact_us));
        }

        topLayout = view.findViewById(R.id.ly_top);
        bottomLayout = view.findViewById(R.id.ly_bottom);

        bottomTitle = view.findViewById(R.id.tv_title_bottom);

        topTitle = view.findViewById(R.id.tv_title_top);

        bottomImage = view.findViewById(R.id.iv_bottom);
        topImage = view.findViewById(R.id.iv_top);
        midImage = view.findViewById(R.id.iv_mid);

        topLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        // Found through the host's navigation host; onClick uses it for both panels.
        navController = Navigation.findNavController(getActivity(), R.id.my_nav_host_fragment);

        mainActivity = (ActivityMain) getActivity();
        mainActivity.showProgress(true);
        // The session is initialised before its language id is read for the request below.
        AppSession.init(mainActivity);

        // The handle is kept so onLoaded, or leaving the screen, can release it. Results go to
        // bindContact, failures to onError, and completion to onLoaded.
        subscription = new ApiClient().fetchContactUs(AppDialogs.Companion.getApiUsername(),
                AppDialogs.Companion.getApiPassword(), AppSession.getLanguageId())
        .subscribe(this::bindContact, this::onError, this::onLoaded);

    }

    public final void bindContact(BannerResponse contactResponse) {
        // The 100 by 100 size applies only to the thumbnail requests, not to the full images.
        RequestOptions options = new RequestOptions()
                .override(100, 100);

        RequestBuilder<Drawable> request;

        // Each address is the server base, then the response's image path, then a file name from
        // the first data entry, so the response must hold at least one entry.
        request = Glide.with(getActivity()).load(
                 "http://content-server.example/"
                + contactResponse
                        .getImagePath()
                + contactResponse
                        .getData().get(0).getMidImage());
        // the same image at reduced size serves as thumbnail
        request = request.thumbnail(Glide
                .with(getActivity())
                .load(
                        "http://content-server.example/"
                                + contactResponse
                                        .getImagePath()
                                + contactResponse
                                .getData().get(0).getMidImage())
                .apply(options));

        // The same pattern repeats for the top and bottom images, reusing the request variable.
        request.into(midImage);


        request = Glide.with(getActivity()).load("http://content-server.example/" + contactResponse
                .getImagePath() + contactResponse.getData().get(0).getTopImage());
        request = request.thumbnail(Glide.with(getActivity()).load("http://content-server.example/" + contactResponse
                .getImagePath() + contactResponse.getData().get(0).getTopImage()).apply(options));
        request.into(topImage);


        request = Glide.with(getActivity()).load("http://content-server.example/" + contactResponse
                .getImagePath() + contactResponse.getData().get(0).getBottomImage());
        request = request.thumbnail(Glide.with(getActivity()).load("http://content-server.example/" + contactResponse
                .getImagePath() + contactResponse.getData().get(0).getBottomImage()).apply(options));
        request.into(bottomImage);


        // onClick reads these titles, so a tap before data arrives passes the layout's initial
        // text.
        topTitle.setText(contactResponse.getData().get(0).getTopTitle());
        bottomTitle.setText(contactResponse.getData().get(0).getBottomTitle());
    }

    public final void onError(Throwable throwable) {
        mainActivity.showProgress(false);
        mainActivity.showError(throwable);
    }

    /**
     * Completion handler: the stream has ended, so disposing here only releases the handle.
     */
    public final void onLoaded() {
        mainActivity.showProgress(false);
        if (this.subscription != null) {
            this.subscription.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply still awaited when the screen is left is dropped; the indicator goes off.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            mainActivity.showProgress(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Both panels lead to the same destination and differ only in the title passed.
        int id = view.getId();
        switch (id) {
            case R.id.ly_bottom:
                arguments = new Bundle();
                arguments.putString("title", bottomTitle.getText().toString());
                navController.navigate(R.id.action_navigation_formation_to_ContactUsFragment, arguments,
                        null);
                break;
            case R.id.ly_top:
                arguments = new Bundle();
                arguments.putString("title", topTitle.getText().toString());
                navController.navigate(R.id.action_navigation_formation_to_ContactUsFragment, arguments,
                        null);
                break;
        }
    }
}
