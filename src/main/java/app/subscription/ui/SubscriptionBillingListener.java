/*
 * When a(billingResult) is called with a responseCode of 0 and fragment.billingClient.a() returns
 * true, it builds a request for the two level identifiers with type "subs". It hands that request
 * to billingClient.a together with a SkuDetailsListener bound to the same fragment. If
 * billingClient.a() is false it only logs under the fragment's TAG. Any other responseCode does
 * nothing, and neither does the no-argument a().
 */
package app.subscription.ui;

import android.util.Log;

import com.quaderia.cryptoadvice.view.account.LevelSubscriptionFragment;

import i.b.a.a.c;
import i.b.a.a.e_2;
import i.b.a.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionBillingListener implements c {

    public final LevelSubscriptionFragment fragment;

    public SubscriptionBillingListener(LevelSubscriptionFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(e_2 billingResult) {
        int responseCode = billingResult.a;
        if(responseCode == 0) {
            if(fragment.billingClient.a()) {
                List<String> skuList = new ArrayList<>();
                skuList.add("com.quaderia.cryptoadvice.intermediate_level");
                skuList.add("com.quaderia.cryptoadvice.advance_level");
                i_2.a builder = i_2.a();
                builder.a(skuList);
                builder.a = "subs";
                fragment.billingClient.a(builder.a(), new SkuDetailsListener(fragment));
            } else
                Log.v(LevelSubscriptionFragment.TAG, "Billing Client not ready");
        }
    }

    @Override
    public void a() {

    }
}
