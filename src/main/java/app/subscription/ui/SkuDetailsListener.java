/*
 * Stores matching entries on a LevelSubscriptionFragment when its a(billingResult, list) is
 * called, as set up by SubscriptionBillingListener. Only when responseCode is 0 and the list is
 * non-null, each entry's a() string is compared with the two level identifiers. A match is
 * assigned to intermediateProduct or advanceProduct, other entries are ignored, and a later match
 * overwrites an earlier one.
 */
package app.subscription.ui;

import com.quaderia.cryptoadvice.view.account.LevelSubscriptionFragment;

import i.b.a.a.e_2;
import i.b.a.a.h_2;
import i.b.a.a.j_2;

import java.util.List;

public class SkuDetailsListener implements j_2{

    public final LevelSubscriptionFragment fragment;

    public SkuDetailsListener(LevelSubscriptionFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(e_2 billingResult, List<h_2> list) {
        int responseCode = billingResult.a;
        if(responseCode == 0 && list != null) {
            for (h_2 skuDetails : list) {
                if(skuDetails.a().equals("com.quaderia.cryptoadvice.intermediate_level"))
                    fragment.intermediateProduct = skuDetails;
                else if(skuDetails.a().equals("com.quaderia.cryptoadvice.advance_level"))
                    fragment.advanceProduct = skuDetails;
            }
        }
    }
}
