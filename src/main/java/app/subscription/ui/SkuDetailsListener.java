package app.subscription.ui;

import com.quaderia.cryptoadvice.view.account.LevelSubscriptionFragment;

import com.android.billingclient.api.BillingClient;
import i.b.a.a.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Stores each returned subscription's details on the fragment, keyed by its id.
 */
public class SkuDetailsListener implements SkuDetailsResponseListener{

    public final LevelSubscriptionFragment fragment;

    public SkuDetailsListener(LevelSubscriptionFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        int responseCode = billingResult.getResponseCode();
        // On a non-OK code or a null list, the fragment fields keep their previous values.
        if(responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (SkuDetails skuDetails : list) {
                // Other ids are skipped. If an id appears twice, the last one wins.
                if(skuDetails.getSku().equals("com.quaderia.cryptoadvice.intermediate_level"))
                    fragment.intermediateProduct = skuDetails;
                else if(skuDetails.getSku().equals("com.quaderia.cryptoadvice.advance_level"))
                    fragment.advanceProduct = skuDetails;
            }
        }
    }
}
