/*
 * Builds the main dashboard: seven horizontal lists (options, plus beginner, advance and
 * determined levels), a billingClient and a calendar button. onViewCreated starts the first
 * request through advanceLoader. Each level callback then stores or shows its response and asks
 * analyticsTracker for the next one, ending in onSubscriptionsLoaded, which unlocks the advance
 * and determined levels whose subscriptions have not expired. Chapter taps pass through
 * onLoginResult or onTriple, which stop locked levels and otherwise open the video screen or a buy
 * dialog. Story screens are started for result with codes 201 and 202, and onActivityResult turns
 * either one into navigation to the calendar fragment.
 */
package com.quaderia.cryptoadvice.view.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.mobile.core.api.ApiClient;
import api.response.CategoryGroupResponse;
import api.response.CategoryListResponse;
import api.response.ChapterResponse;
import api.response.HomeResponse;
import api.response.IntermediateAdviceResponse;
import api.response.OtpResponse;
import api.response.SubscriptionResponse;
import app.callbacks.ResultCallback;
import app.callbacks.SocialLoginCallback;
import app.callbacks.TripleStringSink;
import app.ui.listener.DashboardPurchaseListener;
import app.ui.adapter.EpisodeAdapter;
import app.ui.adapter.GoldenTopRatedAdapter;
import app.ui.adapter.StoryCategoryAdapter;
import app.ui.adapter.TopRatedAdapter;
import app.ui.adapter.IntermediateTopRatedAdapter;
import app.ui.adapter.TopicAdapter;
import app.ui.adapter.TopicListAdapter;
import app.ui.callback.DashboardView;
import app.ui.presenter.DashboardPresenter;
import app.ui.presenter.StoryCategoryPresenter;
import app.ui.text.AppUtils;
import androidx.navigation.Navigation;
import io.reactivex.disposables.Disposable;
import i.b.a.a.a;
import i.b.a.a.d_2;
import i.b.a.a.e_2;
import i.b.a.a.f;
import i.b.a.a.g_2;
import i.b.a.a.h_2;
import app.client.core.session.AppSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DashboardFragment extends Fragment implements DashboardView, SocialLoginCallback,
        TripleStringSink, g_2, ResultCallback {

    /**
     * Built in onViewCreated from a builder whose c field is set to this fragment. showBuyDialog
     * hands it the activity and the flow parameters to launch a purchase.
     */
    public a billingClient;
    /**
     * Filled by onProductDetailsLoaded. While it is null or empty, the buy button only closes the
     * dialog.
     */
    public List<h_2> products;
    /**
     * Constructed with this fragment. onViewCreated uses it for the first dashboard request, and
     * onDestroy clears its view.
     */
    public StoryCategoryPresenter advanceLoader = new StoryCategoryPresenter(this);
    /**
     * Set by openChapter when a locked chapter is tapped, and read later in a(...) for the
     * purchase report. They therefore describe the last chapter whose buy dialog was opened.
     */
    public String productId, price;
    public ActivityMain activity;
    public RecyclerView optionRecycler;
    public RecyclerView beginnerTopRatedRecycler;
    public RecyclerView beginnerEpisodesRecycler;
    public RecyclerView advanceRecycler;
    public RecyclerView advanceEpisodesRecycler;
    public RecyclerView determinedRecycler;
    public RecyclerView determinedEpisodesRecycler;

    public TextView advanceFormationLabel;
    public TextView determinedFormationLabel;
    public TextView beginnerFormationLabel;
    public NavController navController;

    /**
     * Subscription of the calendar request, kept so dismissCalendarLoading can dispose it when the
     * request completes.
     */
    public Disposable calendarRequest;
    /**
     * Set in onResult and passed on in the requestCode 201 navigation in onActivityResult.
     */
    public String categoryId;

    /**
     * Sends the follow-up level, subscription and purchase requests. Each level callback below
     * triggers one of its fetch methods, which keeps the loading chain in order.
     */
    public DashboardPresenter analyticsTracker = new DashboardPresenter(this);

    /**
     * Kept so onSubscriptionsLoaded, onLoginResult and onTriple can compare level ids against the
     * first entry of this level list.
     */
    public HomeResponse advanceResponse;
    public IntermediateAdviceResponse determinedResponse;
    /**
     * Both start false and are only ever set to true, in onSubscriptionsLoaded. A lock icon is
     * shown for each level that stays false.
     */
    public boolean advanceUnlocked, determinedUnlocked;
    public AppCompatImageView advanceLockIcon, determinedLockIcon;
    /**
     * Name of the category picked in onResult, used as the calendar title when requestCode 201
     * comes back.
     */
    public String chapterTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("paymentStatus", "onActivityResult: " + requestCode);
        // 201 comes from onCalendarResponse. The category id and title saved in onResult are
        // passed on with calendarMode false. The result code and data are not looked at, so any
        // return from the story screen navigates.
        if (requestCode == 201) {
            Bundle bd = new Bundle();
            bd.putString("categoryId", categoryId);
            bd.putString("Title", chapterTitle);
            bd.putBoolean("calendarMode", false);
            navController.navigate(R.id.action_navigation_dashboard_to_calenderFragment, bd, null);
        }
        // 202 comes from openCalendarStory. Calendar mode is on, and the title is the generic
        // calendar string.
        if (requestCode == 202) {
            Bundle bd = new Bundle();
            bd.putString("Title", activity.getResources().getString(R.string.calendar));
            bd.putBoolean("calendarMode", true);
            navController.navigate(R.id.action_navigation_dashboard_to_calenderFragment, bd, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();
        // Everything below (views, lists, requests and billing setup) is skipped when no activity
        // is attached.
        if (activity != null) {
            navController = Navigation.findNavController(view);
            activity.findViewById(R.id.btn_back).setVisibility(View.GONE);
            TextView titleTv = activity.findViewById(R.id.dashboard_tv_title);
            titleTv.setText(getString(R.string.title_crypto_advice));
            AppSession.init(activity);

            advanceLockIcon = view.findViewById(R.id.iv_advance_lock);
            determinedLockIcon = view.findViewById(R.id.iv_determined_lock);
            advanceFormationLabel = view.findViewById(R.id.tv_advance_formation_label);
            determinedFormationLabel = view.findViewById(R.id.tv_determined_formation_label);
            beginnerFormationLabel = view.findViewById(R.id.tv_beginner_formation_label);
            //Option List
            optionRecycler = view.findViewById(R.id.option_recyclerView);
            // Each list gets its own horizontal LinearLayoutManager, because one layout manager
            // cannot be attached to two RecyclerViews.
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            optionRecycler.setLayoutManager(llm);

            //Beginner List
            beginnerTopRatedRecycler = view.findViewById(R.id.beginnerTopRatedRecyclerView);
            LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
            llm1.setOrientation(LinearLayoutManager.HORIZONTAL);
            beginnerTopRatedRecycler.setLayoutManager(llm1);

            beginnerEpisodesRecycler = view.findViewById(R.id.beginnerEpisodesRecyclerView);
            LinearLayoutManager llm1A = new LinearLayoutManager(getActivity());
            llm1A.setOrientation(LinearLayoutManager.HORIZONTAL);
            beginnerEpisodesRecycler.setLayoutManager(llm1A);

            //Advance
            advanceRecycler = view.findViewById(R.id.advanceRecyclerView);
            LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
            llm2.setOrientation(LinearLayoutManager.HORIZONTAL);
            advanceRecycler.setLayoutManager(llm2);

            advanceEpisodesRecycler = view.findViewById(R.id.advanceEpisodesRecyclerView);
            LinearLayoutManager llmA2 = new LinearLayoutManager(getActivity());
            llmA2.setOrientation(LinearLayoutManager.HORIZONTAL);
            advanceEpisodesRecycler.setLayoutManager(llmA2);

            //Determined List
            determinedRecycler = view.findViewById(R.id.determinedRecyclerView);
            LinearLayoutManager llm3 = new LinearLayoutManager(getActivity());
            llm3.setOrientation(LinearLayoutManager.HORIZONTAL);
            determinedRecycler.setLayoutManager(llm3);

            determinedEpisodesRecycler = view.findViewById(R.id.determinedEpisodesRecyclerView);
            LinearLayoutManager llmA3 = new LinearLayoutManager(getActivity());
            llmA3.setOrientation(LinearLayoutManager.HORIZONTAL);
            determinedEpisodesRecycler.setLayoutManager(llmA3);

            Log.e("onViewCreatedvvv", "onViewCreated: " + AppSession.getUserId());

            StoryCategoryPresenter loader = advanceLoader;
            String token = AppSession.getToken();
            String userId = AppSession.getUserId();
            // Loading is turned on through the presenter's view before the request. The
            // presenter's handleResponse and handleError receive the outcome.
            loader.view.setLoading(true);
            String apiKey = AppUtils.dialogs.getApiKey();
            String apiSecret = AppUtils.dialogs.getApiSecret();
            new ApiClient().fetchDashboardData(apiKey, apiSecret, token, userId)
                    .subscribe(response -> loader.handleResponse(response), error -> loader.handleError(error));

            // billing client reporting purchases to this fragment
            a.a_2 builder = a.a(activity);
            builder.a = true;
            builder.c = this;
            billingClient = builder.a();
            billingClient.a(new DashboardPurchaseListener(this));

            //Calendar Story Data Api
            view.findViewById(R.id.iv_calender).setOnClickListener(v -> {
                // Loading is turned on here and turned off by onCalendarFailure on error, or by
                // dismissCalendarLoading on completion.
                activity.setLoading(true);
                AppSession.init(activity);
                Log.e("onViewCreated", "onViewCreated: "+AppSession.getUserId() );
                Log.e("onViewCreated", "onViewCreated: "+AppSession.getLanguageId() );

                // The Disposable is stored so the completion handler can dispose it. The emitted
                // result goes to openCalendarStory.
                calendarRequest = new ApiClient().fetchCalendar(AppUtils.dialogs.getApiKey(), AppUtils.dialogs.getApiSecret(),
                                AppSession.getToken(), AppSession.getUserId(),AppSession.getLanguageId())
                        .subscribe(this::openCalendarStory, this::onCalendarFailure, this::dismissCalendarLoading);
            });
        }
    }

    /**
     * Completion handler of the calendar request. The null check covers a call made before
     * calendarRequest has been assigned.
     */
    public final void dismissCalendarLoading() {
        activity.setLoading(false);
        if (calendarRequest != null)
            calendarRequest.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from advanceLoader, so the presenter no longer refers to a
        // destroyed view.
        advanceLoader.view = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            BottomNavigationView navigationView = activity.findViewById(R.id.navigation);
            // Marks bottom navigation item index 2 as selected each time the dashboard returns to
            // the foreground.
            AppUtils.dialogs.selectNavItem(navigationView, 2);
        }
    }

    @Override
    public void onAdvanceLoaded(HomeResponse response) {
        advanceResponse = response;
        // The label takes the first level's title only when the list exists and is non-empty. The
        // adapters are built from the whole response either way.
        if (response.data != null && response.data.levelDataList != null) {
            if (response.data.levelDataList.size() != 0) {
                advanceFormationLabel.setText(response.data.levelDataList.get(0).title);
            }
        }

        GoldenTopRatedAdapter goldenTopRatedAdapter = new GoldenTopRatedAdapter(response, this);
        advanceRecycler.setAdapter(goldenTopRatedAdapter);
        TopicAdapter topicAdapter = new TopicAdapter(response, this);
        advanceEpisodesRecycler.setAdapter(topicAdapter);

        // advanceResponse was stored above before this next request, because onSubscriptionsLoaded
        // and the tap handlers read it.
        analyticsTracker.fetchWithDetails(AppSession.getToken(), AppSession.getUserId());
    }

    @Override
    public void onTopRatedLoaded(CategoryListResponse response) {
        StoryCategoryAdapter topRatedAdapter = new StoryCategoryAdapter(response, this);
        optionRecycler.setAdapter(topRatedAdapter);
        // Once the option list is filled, the chain moves on to the beginner level.
        analyticsTracker.fetchBeginnerLevel(AppSession.getToken(), AppSession.getUserId());
    }

    @Override
    public void onRefreshRequested(OtpResponse response) {
        // A refresh reuses the beginner request, so the chain restarts from the beginner level
        // onward.
        analyticsTracker.fetchBeginnerLevel(AppSession.getToken(), AppSession.getUserId());
    }

    @Override
    public void onBeginnerLoaded(ChapterResponse response) {
        Log.e("beginnerAdviceResponse", "onBeginnerSuccess: " + response.toString());
        if (response.data != null && response.data.levelDataList != null) {
            if (response.data.levelDataList.size() != 0) {
                beginnerFormationLabel.setText(response.data.levelDataList.get(0).title);
            }
        }

        TopRatedAdapter topRatedAdapter = new TopRatedAdapter(response, this);
        beginnerTopRatedRecycler.setAdapter(topRatedAdapter);
        EpisodeAdapter episodeAdapter = new EpisodeAdapter(response, this);
        beginnerEpisodesRecycler.setAdapter(episodeAdapter);

        // The chain continues only after both beginner lists have their adapters.
        analyticsTracker.fetchWithCredentials(AppSession.getToken(), AppSession.getUserId());
    }

    @Override
    public void onSubscriptionsLoaded(SubscriptionResponse response) {
        // A null, failed or empty response skips the loop, so both lock icons become visible
        // unless their flag was already set.
        if (response != null && response.status.equals("true") && response.data != null && response.data.size() != 0) {
            for (SubscriptionResponse.Subscription subscription : response.data) {
                // Each subscription's product_id is compared with the first level id of the
                // determined response, then with that of the advance response. Both responses must
                // already be stored when this callback runs.
                if (subscription.product_id.equals(determinedResponse.data.levelDataList.get(0).level_id)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // Formatting and reparsing the current time with a seconds pattern drops
                        // the milliseconds. An expiry in the current second therefore compares as
                        // 0 and still unlocks the level.
                        Date now = Calendar.getInstance().getTime();
                        String expiryDate = sdf.format(now);
                        Date todayDate = sdf.parse(expiryDate);
                        Date expire = sdfm.parse(subscription.expiryDate);
                        if (expire.compareTo(todayDate) >= 0) {
                            determinedUnlocked = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (subscription.product_id.equals(advanceResponse.data.levelDataList.get(0).level_id)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    try {
                        Date now = Calendar.getInstance().getTime();
                        String expiryDate = sdf.format(now);
                        Date todayDate = sdf.parse(expiryDate);
                        Date expire = sdfm.parse(subscription.expiryDate);
                        if (expire.compareTo(todayDate) >= 0) {
                            advanceUnlocked = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        // Icons are only ever made visible here, never hidden. An unlocked level keeps whatever
        // visibility its layout gives the icon.
        if (!determinedUnlocked)
            determinedLockIcon.setVisibility(View.VISIBLE);

        if (!advanceUnlocked)
            advanceLockIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeterminedLoaded(IntermediateAdviceResponse response) {
        // Stored before the subscription request is sent, because onSubscriptionsLoaded compares
        // against it.
        determinedResponse = response;
        if (response.data != null && response.data.levelDataList != null) {
            if (response.data.levelDataList.size() != 0) {
                determinedFormationLabel.setText(response.data.levelDataList.get(0).title);
            }
        }

        IntermediateTopRatedAdapter topRatedAdapter2 = new IntermediateTopRatedAdapter(response, this);
        determinedRecycler.setAdapter(topRatedAdapter2);

        TopicListAdapter topicListAdapter = new TopicListAdapter(response, this);
        determinedEpisodesRecycler.setAdapter(topicListAdapter);

        analyticsTracker.fetchSubscription(AppSession.getToken(), AppSession.getUserId());
    }


    public void onProductDetailsLoaded(e_2 billingResult, List productDetails) {
        // Any other result code, or a null list, keeps the previous products.
        if (billingResult.a == 0) {
            if (productDetails != null) {
                this.products = productDetails;
            }
        }
    }

    public final void openChapter(boolean isLocked, String productId, String price, String level, String id
            , String levelId, String chapter) {
        // contentType is set to 1 whether the chapter opens or the buy dialog is shown.
        AppSession.contentType = 1;
        if (isLocked) {
            // productId and price are kept for the purchase report in a(...). showBuyDialog
            // receives level, not productId, as the key into AppSession.getProducts().
            this.productId = productId;
            this.price = price;
            showBuyDialog(level);
        } else {
            // sub_chapter_id is always empty from this screen. The video fragment gets the chapter
            // id, the level id and the chapter name.
            Bundle bd = new Bundle();
            bd.putString("chapter_id", id);
            bd.putString("sub_chapter_id", "");
            bd.putString("level_id", levelId);
            bd.putString("chapter", chapter);
            navController.navigate(R.id.action_navigation_dashboard_to_fragmentVideoView, bd, null);
        }
    }


    /**
     * Same navigation as the unlocked branch of openChapter, but with no lock check. Callers must
     * gate access first, as onTriple does.
     */
    public final void navigateToVideo(String id, String levelId, String chapter) {
        AppSession.contentType = 1;
        Bundle bd = new Bundle();
        bd.putString("chapter_id", id);
        bd.putString("sub_chapter_id", "");
        bd.putString("level_id", levelId);
        bd.putString("chapter", chapter);
        navController.navigate(R.id.action_navigation_dashboard_to_fragmentVideoView, bd, null);


    }

    @Override
    public void onApiError(String message) {
        // An authentication error clears the session and replaces the activity with LoginActivity.
        // Any other message is simply shown.
        if (AppUtils.dialogs.isAuthError(activity, message)) {
            AppSession.clearSession();
            startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        } else {
            activity.showMessage(message);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        activity.showError(error);
    }

    @Override
    public void setLoading(boolean isLoading) {
        activity.setLoading(isLoading);
    }

    @Override
    public void onLoginResult(boolean isLocked, String productId, String price, String level, String id, String levelId, String chapter) {
        // The level id is compared with the first determined entry, then the first advance entry,
        // and a locked match stops here with a toast. A level id that matches neither goes on to
        // openChapter, which still shows the buy dialog when isLocked is true.
        if (determinedResponse != null && determinedResponse.data != null && levelId.equals(determinedResponse.data.levelDataList.get(0).level_id)) {
            if (!determinedUnlocked) {
                Toast.makeText(activity, activity.getResources().getString(R.string.buy_this_subscription), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (advanceResponse != null && advanceResponse.data != null && levelId.equals(advanceResponse.data.levelDataList.get(0).level_id)) {
            if (!advanceUnlocked) {
                Toast.makeText(activity, activity.getResources().getString(R.string.buy_this_subscription), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        openChapter(isLocked, productId, price, level, id, levelId, chapter);
    }

    // response code 0 is OK, purchase state 1 is purchased
    @Override
    public void a(e_2 billingResult, List<f> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            // Each purchase in state 1 is reported separately. The map uses productId and price
            // saved by the last openChapter rather than values from the purchase, and purchase.c()
            // is formatted as the transaction date.
            for (f purchase : purchases) {
                if (purchase.b() == 1) {
                    String purchaseTime = AppUtils.dialogs.formatDate(purchase.c(), "yyyy-MM-dd HH:mm:ss");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", AppSession.getUserId());
                    map.put("productid", productId);
                    map.put("productType", "golden formation");
                    map.put("transactionid", purchase.a());
                    map.put("transactiondate", purchaseTime);
                    map.put("price", price);
                    analyticsTracker.fetchPurchase(AppSession.getToken(), map);
                }
            }
        }
    }

    public final void showBuyDialog(String productId) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_buy_video);
        // The dialog cannot be cancelled, so only the two buttons close it.
        dialog.setCancelable(false);

        dialog.findViewById(R.id.tv_cancel)
                .setOnClickListener(v -> {
                    dialog.dismiss();
                });

        dialog.findViewById(R.id.tv_buy_now)
                .setOnClickListener(v -> {
                    if (products != null && products.size() != 0) {
                        for (h_2 productDetails : products) {
                            // An entry matches when its a() equals the value
                            // AppSession.getProducts() maps the dialog's argument to. A flow is
                            // launched for every match.
                            if (productDetails.a().equals(AppSession.getProducts().get(productId))) {
                                d_2.a builder = d_2.b();
                                builder.a(productDetails);

                                d_2 flowParams = builder.a();
                                billingClient.a(activity, flowParams);

                            }
                        }
                    }
                    // The dialog closes after a buy tap whether or not a flow was launched, for
                    // example when products is still null.
                    dialog.dismiss();
                });


        dialog.show();
    }

    @Override
    public void onResult(CategoryListResponse response, CategoryListResponse.CategoryItem item) {
        // The count must be a decimal integer for Integer.parseInt. A count of 0 only shows a
        // toast and sends no request.
        int itemCount = Integer.parseInt(item.getCount());
        if (itemCount == 0) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_story_found), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The name and id are saved in fields for the 201 navigation in onActivityResult. The
            // local copy below shadows the field only for this request.
            chapterTitle = item.getName();
            categoryId = item.getId();
            String categoryId = item.getId();

            activity.setLoading(true);
            AppSession.init(activity);
            new ApiClient().fetchCalendarStory(AppUtils.dialogs.getApiKey(), AppUtils.dialogs.getApiSecret(),
                            AppSession.getToken(), categoryId, AppSession.getUserId(),AppSession.getLanguageId())
                    .subscribe(this::onCalendarResponse, this::onCalendarFailure);
        }
    }

    public final void onCalendarResponse(CategoryGroupResponse response) {
        activity.setLoading(false);

        // On success, the story screen opens at the last story: with 5 items, position is 4. The
        // 201 request code sends the return to onActivityResult.
        if (response.getStatus()) {
            Intent i = new Intent(activity, ActivityViewStory.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("calResponse", response);
            i.putExtras(bundle);
            i.putExtra("position", response.getData().size() - 1);
            startActivityForResult(i, 201);
        } else {
            activity.showMessage(response.getMessage());
        }
    }

    /**
     * Differs from onCalendarResponse by also passing the list as singleStory and using request
     * code 202. Loading is not turned off here; dismissCalendarLoading does that on completion.
     */
    public final void openCalendarStory(CategoryGroupResponse response) {
        if (!response.getStatus()) {
            activity.showMessage(response.getMessage());
            return;
        }
        Intent i = new Intent(activity, ActivityViewStory.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("singleStory", response.getData());
        bundle.putSerializable("calResponse", response);
        i.putExtras(bundle);
        i.putExtra("position", response.getData().size() - 1);
        startActivityForResult(i, 202);
    }

    /**
     * Shared error handler for both calendar requests. It ends loading before showing the error.
     */
    public final void onCalendarFailure(Throwable error) {
        activity.setLoading(false);
        activity.showError(error);
    }

    @Override
    public void onTriple(String chapter_id, String levelId, String title) {
        // Same level gate as onLoginResult, but it shows a dialog instead of a toast. A level that
        // is unmatched or unlocked goes straight to the video, with no isLocked buy check.
        if (determinedResponse != null && determinedResponse.data != null && levelId.equals(determinedResponse.data.levelDataList.get(0).level_id)) {
            if (!determinedUnlocked) {
                AppUtils.dialogs.showDialog(activity, activity.getString(R.string.app_name), activity.getResources().getString(R.string.buy_this_subscription), false);
                return;
            }
        } else if (advanceResponse != null && advanceResponse.data != null && levelId.equals(advanceResponse.data.levelDataList.get(0).level_id)) {
            if (!advanceUnlocked) {
                AppUtils.dialogs.showDialog(activity, activity.getString(R.string.app_name), activity.getResources().getString(R.string.buy_this_subscription), false);
                return;
            }
        }

        navigateToVideo(chapter_id, levelId, title);
    }
}
