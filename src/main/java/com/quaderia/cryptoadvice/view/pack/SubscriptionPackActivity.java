/*
 * Shows subscription packs in a swipeable carousel and subscribes the user to the chosen one. On
 * create it sets the locale from the session language and asks the presenter for the pack list;
 * the presenter answers through the PackView callbacks, and showPacks stores the response that
 * later page, click and purchase handling all index into. Page selection updates the detail texts
 * and selectedPosition. A click on the subscribe button branches on that position: position 0 goes
 * to the presenter, positions 1 and 2 go to the billing client. Purchases reported back are saved
 * through the presenter, and its success callbacks mark the session subscribed and open
 * ActivityMain.
 */
package com.quaderia.cryptoadvice.view.pack;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.login.LoginActivity;
import com.quaderia.cryptoadvice.view.main.ActivityMain;
import com.rd.PageIndicatorView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import api.response.OtpResponse;
import api.response.ProductListResponse;
import app.client.core.session.AppSession;
import app.ui.text.AppUtils;
import app.subscription.pack.BillingSetupListener;
import app.subscription.pack.CarouselPagerAdapter;
import app.subscription.pack.PackView;
import app.subscription.pack.PageSelectListener;
import app.subscription.pack.SubscriptionPresenter;
import i.b.a.a.e_2;
import i.b.a.a.f;
import i.b.a.a.g_2;
import i.b.a.a.h_2;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Subscription pack activity for user screen.
 */

public class SubscriptionPackActivity extends FragmentActivity implements PageSelectListener, g_2
        , View.OnClickListener, PackView {

    /**
     * Pages kept alive on each side of the current one, so neighbouring packs stay laid out while
     * they peek in beside it.
     */
    public static int OFFSCREEN_PAGE_LIMIT = 3;
    //    Default page position of pager at the time of screen load.
    public static int DEFAULT_PAGE = 1;
    public static int pageCount;
    public static final String TAG = SubscriptionPackActivity.class.getSimpleName();
    /**
     * The presenter is created with this activity as its view, and results come back through the
     * PackView methods below.
     */
    public SubscriptionPresenter presenter = new SubscriptionPresenter(this);
    public PageIndicatorView pageIndicator;
    public CarouselPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TextView packNameView, packPriceView, featuresView;
    /**
     * Set by showPacks. Until then it is null, and onPageSelected ignores page changes.
     */
    public ProductListResponse packResponse;

    public TextView subscribeButton;
    public ProgressBar progressBar;
    public i.b.a.a.a billingClient;
    /**
     * Starts at 1 to match DEFAULT_PAGE, so a click before any page callback arrives uses the
     * branch for position 1.
     */
    public int selectedPosition = 1;
    public h_2 firstProduct;
    public h_2 secondProduct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSession.init(this);
        // Language id "1" picks English; any other id picks French. This is applied before
        // setContentView so the layout loads localized strings.
        setLocale(this, AppSession.getLanguageId().equals("1") ? "en" : "fr");
        setContentView(R.layout.activity_pack);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        progressBar = findViewById(R.id.progress);
        featuresView = findViewById(R.id.tv_pack_features);
        packNameView = findViewById(R.id.tv_pack_name);
        packPriceView = findViewById(R.id.tv_pack_price);
        viewPager = findViewById(R.id.howToPlay_view_pager);
        subscribeButton = findViewById(R.id.tv_subscribe);
        subscribeButton.setOnClickListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // For a 1080 px wide screen, margin is 270 and marginView is 540, so the pager gets a page
        // margin of -540.
        int margin = width / 4;
        int marginView = margin * 2;
        // A negative margin lets the neighbouring pages show beside the current one.
        viewPager.setPageMargin(-marginView);
        pageIndicator = findViewById(R.id.pageIndicatorView);

        AppSession.init(this);
        presenter.fetchPacks(AppSession.getToken(), AppSession.getUserId(), AppSession.getLanguageId());
        // The client is built with this activity as builder.c, and setup is started with a
        // BillingSetupListener wrapping the activity.
        i.b.a.a.a.a_2 builder = i.b.a.a.a.a(this);
        builder.a = true;
        builder.c = this;
        billingClient = builder.a();
        billingClient.a(new BillingSetupListener(this));
    }

    @Override
    public void onDestroy() {
        // Detaches the activity from the presenter so the presenter no longer holds the destroyed
        // view.
        presenter.view = null;
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        if (packResponse != null) {
            selectedPosition = position;
            // The position indexes packResponse.data directly, so each pager page maps one-to-one
            // to a list entry.
            if (packResponse.data != null && packResponse.data.size() != 0) {
                packNameView.setText(packResponse.data.get(position).title);
                // For a price of "9.99" this shows "$9.99" followed by the localized per-month
                // string.
                packPriceView.setText("$" + packResponse.data.get(position).price + getString(R.string.per_month));
                // On API 24 and later the flagged fromHtml overload is used; older devices fall
                // back to the single-argument form.
                featuresView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(packResponse.data.get(position).description, Html.FROM_HTML_MODE_LEGACY) :
                        Html.fromHtml(packResponse.data.get(position).description));
                Log.v("SubscriptionPack", "" + position);
            }
        }
    }

    public void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    @Override
    public void setLoading(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar frees its layout space.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPacks(ProductListResponse response) {
        packResponse = response;
        if (packResponse != null) {
            if (packResponse.data != null && packResponse.data.size() != 0) {
                // The detail texts start on entry 0, even though the pager is then moved to
                // DEFAULT_PAGE.
                packNameView.setText(packResponse.data.get(0).title);
                packPriceView.setText("$" + packResponse.data.get(0).price + getString(R.string.per_month));
                featuresView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(packResponse.data.get(0).description, Html.FROM_HTML_MODE_LEGACY) :
                        Html.fromHtml(packResponse.data.get(0).description));
                // The adapter also receives this activity as a PageSelectListener and is added as
                // the pager's page-change listener.
                pagerAdapter = new CarouselPagerAdapter(this, this, getSupportFragmentManager(), response);
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(DEFAULT_PAGE);
                viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
                pageIndicator.setCount(packResponse.data.size());
                // The subscribe button is shown only after a non-empty pack list has loaded.
                subscribeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // An expired-session message clears the session and sends the user back to login, closing
        // this screen. Any other message appears as a toast.
        if (AppUtils.AppDialogs.isSessionExpired(this, message)) {
            AppSession.clearSession();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResponse(OtpResponse response) {
        AppSession.init(this);
        AppSession.setSubscribed(true);
        // The editor commit follows setSubscribed so the flag is written out before this screen is
        // replaced by ActivityMain.
        AppSession.editor.commit();
        Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, ActivityMain.class));
        finish();
    }

    @Override
    public void showSuccess(OtpResponse response) {
        AppSession.init(this);
        AppSession.setSubscribed(true);
        AppSession.editor.commit();
        Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, ActivityMain.class));
        finish();
    }

    @Override
    public void showError(Throwable error) {
        AppUtils.AppDialogs.showError(this, getResources(), error);
    }


    @Override
    public void onClick(View v) {
        if (selectedPosition == 0) {
            // The first pack is subscribed directly, the others go through the billing flow.
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", AppSession.getUserId());
            // The free request always uses the id of entry 0, together with the session user id.
            map.put("level_id", packResponse.data.get(0).id);
            presenter.takeFreePack(AppSession.getToken(), map);
        } else if (selectedPosition == 1) {
            i.b.a.a.d_2.a builder = i.b.a.a.d_2.b();
            // Position 1 uses the firstProduct field and position 2 uses secondProduct. Any other
            // position does nothing.
            builder.a(firstProduct);
            i.b.a.a.d_2 params = builder.a();
            billingClient.a(this, params);
        } else if (selectedPosition == 2) {
            i.b.a.a.d_2.a builder = i.b.a.a.d_2.b();
            builder.a(secondProduct);
            i.b.a.a.d_2 params = builder.a();
            billingClient.a(this, params);
        }
    }

    @Override
    public void a(e_2 billingResult, List<f> purchases) {
        // Purchases are processed only when billingResult.a is 0 and a purchase list was supplied.
        if (billingResult.a == 0
                && purchases != null) {
            for (f purchase : purchases) {
                if (purchase.b() == 1) {
                    // The value from purchase.c() is formatted as "yyyy-MM-dd HH:mm:ss" for the
                    // transaction record.
                    String dateString = AppUtils.AppDialogs.formatDate(purchase.c(), "yyyy-MM-dd HH:mm:ss");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", AppSession.getUserId());
                    // The product id and price are taken from the pack at selectedPosition, the
                    // one shown when the purchase result arrives.
                    map.put("productid", packResponse.data.get(selectedPosition).id);
                    map.put("productType", "level");
                    map.put("transactionid", purchase.a());
                    map.put("transactiondate", dateString);
                    map.put("price", packResponse.data.get(selectedPosition).price);

                    // The presenter's reply comes back through showSuccess or showResponse, which
                    // finish the subscription.
                    presenter.saveTransaction(AppSession.getToken(), map);
                } else if (purchase.b() == 2) {

                }
            }
        }
    }


}
