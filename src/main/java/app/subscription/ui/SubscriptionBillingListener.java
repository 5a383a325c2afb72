package app.subscription.ui;

import android.util.Log;

import com.quaderia.cryptoadvice.view.account.LevelSubscriptionFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import i.b.a.a.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Once billing setup finishes, asks for details of the two subscription ids and passes the answer
 * to SkuDetailsListener.
 */
public class SubscriptionBillingListener implements BillingClientStateListener {

    public final LevelSubscriptionFragment fragment;

    public SubscriptionBillingListener(LevelSubscriptionFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        // Any setup code other than OK does nothing.
        if(responseCode == BillingClient.BillingResponseCode.OK) {
            // Queries only if the client also reports ready; otherwise it only logs.
            if(fragment.billingClient.isReady()) {
                List<String> skuList = new ArrayList<>();
                // These ids must match the ones SkuDetailsListener compares against, or their
                // details are ignored.
                skuList.add("com.quaderia.cryptoadvice.intermediate_level");
                skuList.add("com.quaderia.cryptoadvice.advance_level");
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(skuList);
                // The ids are queried as subscriptions.
                builder.setType(BillingClient.SkuType.SUBS);
                fragment.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsListener(fragment));
            } else
                Log.v(LevelSubscriptionFragment.TAG, "Billing Client not ready");
        }
    }

    @Override
    public void onBillingServiceDisconnected() {

    }
}
