/*
 * Shows the user's level subscriptions and lets them buy the intermediate or advance plan.
 * onViewCreated binds the views, builds and starts billingClient, and asks presenter for the
 * history. onTransactionResponse then fills the expired-history list and, for each level, shows
 * either the active plan's dates or the plan offered for purchase. A buy click records
 * selectedLevel and launches the flow for the matching product. The purchase callback a(...) reads
 * selectedLevel and subscriptionData to submit the purchase through presenter, and
 * onCommonResponse shows the reply and refetches the history so the cards update.
 */
package com.quaderia.cryptoadvice.view.account;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.quaderia.cryptoadvice.view.main.ActivityMain;

import api.response.OtpResponse;
import api.response.SubscriptionHistoryResponse;
import app.client.core.session.AppSession;
import app.subscription.ui.PurchaseCallback;
import app.subscription.ui.PurchaseHandler;
import app.subscription.ui.SubscriptionBillingListener;
import app.subscription.ui.TransactionHistoryAdapter;
import app.ui.text.AppUtils;
import i.b.a.a.a;
import i.b.a.a.d_2;
import i.b.a.a.e_2;
import i.b.a.a.f;
import i.b.a.a.g_2;
import i.b.a.a.h_2;

import java.util.HashMap;
import java.util.List;

public class LevelSubscriptionFragment extends Fragment implements View.OnClickListener, g_2, PurchaseCallback {
    public static final String TAG = LevelSubscriptionFragment.class.getSimpleName();

    public ActivityMain activity;
    /**
     * Built with this fragment, so the presenter's results come back through the PurchaseCallback
     * methods here; it is created with the fragment, before any view exists.
     */
    public PurchaseHandler presenter = new PurchaseHandler(this);
    public RecyclerView transactionList;
    public TextView emptyHistoryView, intermediatePlanName, intermediatePlanPrice, intermediateExpireOn, intermediatePurchaseOn, intermediatePlanFeatures,
            advancePlanName, advancePlanPrice, advanceExpireOn, advancePurchaseOn, advancePlanFeatures, buyIntermediateButton, buyAdvanceButton,
            intermediatePurchaseOnLabel, intermediateExpireOnLabel, advancePurchaseOnLabel, advanceExpireOnLabel;

    public a billingClient;
    /**
     * Null until the first history response arrives; the purchase callback reads its for-purchase
     * lists, so a purchase can only be submitted after history has loaded.
     */
    public SubscriptionHistoryResponse subscriptionData;
    /**
     * 1 means the intermediate buy button was pressed last and 2 the advance one; it stays 0 until
     * a click, and the purchase callback treats any value other than 1 as advance.
     */
    public int selectedLevel;
    /**
     * Passed unchanged to the billing flow in onClick; nothing in this class assigns them.
     */
    public h_2 intermediateProduct, advanceProduct;


    /**
     * Redraws the whole screen from the history result; if data is null, every view keeps what it
     * showed before.
     */
    @Override
    public void onTransactionResponse(SubscriptionHistoryResponse historyResponse) {
        subscriptionData = historyResponse;
        if (subscriptionData.data != null) {

            // The list only gets a new adapter when expired entries exist; otherwise the
            // empty-state text is shown and any adapter set earlier stays in place.
            if ((subscriptionData.data.all_expired_subscription != null) && (subscriptionData.data.all_expired_subscription.size() != 0)) {
                TransactionHistoryAdapter adapter = new TransactionHistoryAdapter(subscriptionData.data.all_expired_subscription);
                transactionList.setAdapter(adapter);
                emptyHistoryView.setVisibility(View.GONE);
            } else
                emptyHistoryView.setVisibility(View.VISIBLE);


            // A non-empty active list means the user holds this level, so the first entry's title,
            // price, purchase and expiry dates are shown and the feature text and buy button are
            // hidden. The price gets a dollar prefix, so "9.99" shows as "$9.99".
            if ((subscriptionData.data.intermediat_subscription != null) && (subscriptionData.data.intermediat_subscription.size() != 0)) {
                intermediatePlanName.setText(subscriptionData.data.intermediat_subscription.get(0).title);
                intermediatePlanPrice.setText(String.format("$%s", subscriptionData.data.intermediat_subscription.get(0).price));
                intermediatePurchaseOn.setText(AppUtils.AppDialogs.formatDate(subscriptionData.data.intermediat_subscription.get(0).transaction_date));
                intermediateExpireOn.setText(AppUtils.AppDialogs.formatDate(subscriptionData.data.intermediat_subscription.get(0).expiryDate));


                intermediatePlanFeatures.setVisibility(View.GONE);
                buyIntermediateButton.setVisibility(View.GONE);
                intermediatePurchaseOn.setVisibility(View.VISIBLE);
                intermediatePurchaseOnLabel.setVisibility(View.VISIBLE);
                intermediateExpireOnLabel.setVisibility(View.VISIBLE);
                intermediateExpireOn.setVisibility(View.VISIBLE);
            } else {
                intermediatePurchaseOn.setVisibility(View.GONE);
                intermediatePurchaseOnLabel.setVisibility(View.GONE);
                intermediateExpireOnLabel.setVisibility(View.GONE);
                intermediateExpireOn.setVisibility(View.GONE);

                intermediatePlanFeatures.setVisibility(View.VISIBLE);
                buyIntermediateButton.setVisibility(View.VISIBLE);
                intermediatePlanName.setText(subscriptionData.data.intermediat_subscription_for_purchase.get(0).title);
                intermediatePlanPrice.setText(String.format("$%s", subscriptionData.data.intermediat_subscription_for_purchase.get(0).price));


                // Html.fromHtml with a flags argument exists only from API 24 (N); older devices
                // use the one-argument form, which parses in legacy mode.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                    intermediatePlanFeatures.setText(Html.fromHtml(subscriptionData.data.intermediat_subscription_for_purchase.get(0).description, Html.FROM_HTML_MODE_LEGACY));
                else
                    intermediatePlanFeatures.setText(Html.fromHtml(subscriptionData.data.intermediat_subscription_for_purchase.get(0).description));
            }

            // Same handling as the intermediate block, applied to the advance level, with the same
            // need for advance_subscription_for_purchase to have a first entry when nothing is
            // active.
            if ((subscriptionData.data.advance_subscription != null) && (subscriptionData.data.advance_subscription.size() != 0)) {
                advancePlanName.setText(subscriptionData.data.advance_subscription.get(0).title);
                advancePlanPrice.setText(String.format("$%s", subscriptionData.data.advance_subscription.get(0).price));
                advancePurchaseOn.setText(AppUtils.AppDialogs.formatDate(subscriptionData.data.advance_subscription.get(0).transaction_date));
                advanceExpireOn.setText(AppUtils.AppDialogs.formatDate(subscriptionData.data.advance_subscription.get(0).expiryDate));

                advancePlanFeatures.setVisibility(View.GONE);
                buyAdvanceButton.setVisibility(View.GONE);
                advancePurchaseOn.setVisibility(View.VISIBLE);
                advancePurchaseOnLabel.setVisibility(View.VISIBLE);
                advanceExpireOnLabel.setVisibility(View.VISIBLE);
                advanceExpireOn.setVisibility(View.VISIBLE);
            } else {
                advancePurchaseOn.setVisibility(View.GONE);
                advancePurchaseOnLabel.setVisibility(View.GONE);
                advanceExpireOnLabel.setVisibility(View.GONE);
                advanceExpireOn.setVisibility(View.GONE);

                advancePlanFeatures.setVisibility(View.VISIBLE);
                buyAdvanceButton.setVisibility(View.VISIBLE);
                advancePlanName.setText(subscriptionData.data.advance_subscription_for_purchase.get(0).title);
                advancePlanPrice.setText(String.format("$%s", subscriptionData.data.advance_subscription_for_purchase.get(0).price));

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                    advancePlanFeatures.setText(Html.fromHtml(subscriptionData.data.advance_subscription_for_purchase.get(0).description, Html.FROM_HTML_MODE_LEGACY));
                else
                    advancePlanFeatures.setText(Html.fromHtml(subscriptionData.data.advance_subscription_for_purchase.get(0).description));
            }
        }
    }



    // Purchase updates delivered by the billing client
    @Override
    public void a(e_2 billingResult, @Nullable List<f> purchases) {
        // Purchases are submitted only when the result's a field equals 0 and a list was passed;
        // any other result submits nothing.
        if ((billingResult.a == 0) && (purchases != null)) {
            for (f purchase : purchases) {
                // Only purchases whose b() returns 1 are sent, and each one produces its own
                // submit call.
                if (purchase.b() == 1) {
                    String formattedPurchaseTime = AppUtils.AppDialogs.formatTimestamp(purchase.c(), "yyyy-MM-dd HH:mm:ss");

                    HashMap<String, String> data = new HashMap<>();
                    data.put("user_id", AppSession.getUserId());
                    // Product id and price come from the level clicked last: selectedLevel 1 picks
                    // the intermediate offer, and any other value (2, or 0 if no button was
                    // clicked in this instance) picks the advance offer.
                    if (selectedLevel == 1) {
                        data.put("productid", subscriptionData.data.intermediat_subscription_for_purchase.get(0).id);
                        data.put("price", subscriptionData.data.intermediat_subscription_for_purchase.get(0).price);
                    } else {
                        data.put("productid", subscriptionData.data.advance_subscription_for_purchase.get(0).id);
                        data.put("price", subscriptionData.data.advance_subscription_for_purchase.get(0).price);
                    }
                    // The transaction id is the purchase's a() value and the date is its c() value
                    // formatted as yyyy-MM-dd HH:mm:ss; the session token is passed separately
                    // from the field map.
                    data.put("productType", "level");
                    data.put("transactionid", purchase.a());
                    data.put("transactiondate", formattedPurchaseTime);
                    presenter.submitPurchaseWithFields(AppSession.getToken(), data);
                } else {
                    purchase.b();
                }
            }
        } else {
            int responseCode = billingResult.a;
        }
    }

    /**
     * getActivity() must be an ActivityMain or the cast throws; if it is null, nothing is bound,
     * started or fetched, and the callbacks below would find their views unset.
     */
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        activity = (ActivityMain) getActivity();

        if (activity != null) {
            // The back button and the title live in the host activity's layout, not in this
            // fragment's view.
            activity.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.title_level_subscription));

            emptyHistoryView = rootView.findViewById(R.id.tv_empty_history_view);

            buyIntermediateButton = rootView.findViewById(R.id.btn_buy_intermediate_plan);
            buyIntermediateButton.setOnClickListener(this);

            buyAdvanceButton = rootView.findViewById(R.id.btn_buy_advance);
            buyAdvanceButton.setOnClickListener(this);

            intermediatePlanName = rootView.findViewById(R.id.tv_intermediate_plan_name);
            intermediatePlanPrice = rootView.findViewById(R.id.tv_intermediate_plan_price);
            intermediateExpireOnLabel = rootView.findViewById(R.id.tv_intermediate_expire_on_label);
            intermediateExpireOn = rootView.findViewById(R.id.tv_intermediate_expire_on);
            intermediatePurchaseOnLabel = rootView.findViewById(R.id.tv_intermediate_purchase_on_label);
            intermediatePurchaseOn = rootView.findViewById(R.id.tv_intermediate_purchase_on);
            intermediatePlanFeatures = rootView.findViewById(R.id.tv_intermediate_plan_features);

            advancePlanName = rootView.findViewById(R.id.tv_advance_plan_name);
            advancePlanPrice = rootView.findViewById(R.id.tv_advance_plan_price);
            advanceExpireOnLabel = rootView.findViewById(R.id.tv_advance_expire_on_label);
            advanceExpireOn = rootView.findViewById(R.id.tv_advance_expire_on);
            advancePurchaseOnLabel = rootView.findViewById(R.id.tv_advance_purchase_on_label);
            advancePurchaseOn = rootView.findViewById(R.id.tv_advance_purchase_on);
            advancePlanFeatures = rootView.findViewById(R.id.tv_advance_plan_features);

            transactionList = rootView.findViewById(R.id.recyclerView_Transaction_history);
            // Vertical rows for the expired subscriptions; the adapter is attached later, in
            // onTransactionResponse.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            transactionList.setLayoutManager(layoutManager);

            // The session is initialised before its token and user id are read for the history
            // request below.
            AppSession.init(activity);

            // The builder gets the activity, has its a flag set to true and stores this fragment
            // as c before a() builds the client, which is then started with a
            // SubscriptionBillingListener wrapping this fragment.
            a.a_2 billingClientBuilder = a.a(activity);
            billingClientBuilder.a = true;
            billingClientBuilder.c = this;
            billingClient = billingClientBuilder.a();
            billingClient.a(new SubscriptionBillingListener(this));

            // History is requested last, once every view it fills has been bound.
            presenter.fetchSubscriptionHistory(AppSession.getToken(), AppSession.getUserId());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_level_subscription, container, false);
    }

    /**
     * Shows the reply's message and reloads the history, so once the server records a purchase the
     * level cards switch from the offer to the active plan.
     */
    @Override
    public void onCommonResponse(OtpResponse commonResponse) {
        Toast.makeText(activity, commonResponse.message, Toast.LENGTH_SHORT).show();
        presenter.fetchSubscriptionHistory(AppSession.getToken(), AppSession.getUserId());
    }

    /**
     * These callbacks forward straight to the host activity and rely on activity having been set
     * in onViewCreated.
     */
    @Override
    public void onMessage(String message) {
        activity.showMessage(message);
    }

    @Override
    public void onError(Throwable error) {
        activity.showError(error);
    }

    @Override
    public void setLoading(boolean isLoading) {
        activity.showLoading(isLoading);
    }

    /**
     * Any other view id returns early, so only the two buy buttons reach the flow. selectedLevel
     * is set before the launch because the purchase callback uses it to choose which offer to
     * report.
     */
    @Override
    public void onClick(View v) {
        d_2.a billingFlowParamsBuilder;
        h_2 selectedProduct;
        switch (v.getId()) {
            case R.id.btn_buy_intermediate_plan:
                selectedLevel = 1;
                billingFlowParamsBuilder = d_2.b();
                selectedProduct = intermediateProduct;
                break;
            case R.id.btn_buy_advance:
                selectedLevel = 2;
                billingFlowParamsBuilder = d_2.b();
                selectedProduct = advanceProduct;
                break;
            default:
                return;
        }
        // The chosen product goes into the params builder, and the flow is launched on
        // billingClient from the host activity.
        billingFlowParamsBuilder.a(selectedProduct);
        d_2 billingFlowParams = billingFlowParamsBuilder.a();
        billingClient.a(activity, billingFlowParams);
    }
}
