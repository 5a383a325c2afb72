/*
 * Handles the c callback: when the passed result's a field is 0 and activity.billingClient.a()
 * returns true, it builds an i_2 request for two fixed product ids with type "subs" and sends it
 * together with a SkuDetailsListener bound to the same activity.
 */
package app.subscription.pack;

import android.util.Log;

import com.quaderia.cryptoadvice.view.pack.SubscriptionPackActivity;

import i.b.a.a.c;
import i.b.a.a.e_2;
import i.b.a.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class BillingSetupListener implements c {

    public final SubscriptionPackActivity activity;

    public BillingSetupListener(SubscriptionPackActivity activity){
        this.activity=activity;

    }

    @Override
    public void a() {

    }

    @Override
    public void a(e_2 billingResult) {
        if(billingResult.a==0){
            // A non-zero result is ignored without logging; only a false readiness check is
            // logged.
            if(activity.billingClient.a()){
                List<String> skuList = new ArrayList<>();
                skuList.add("com.quaderia.cryptoadvice.intermediate_level");
                skuList.add("com.quaderia.cryptoadvice.advance_level");
                i_2.a params = i_2.a();
                params.a(skuList);
                params.a = "subs";
                activity.billingClient.a(params.a(), new SkuDetailsListener(activity));
            }else {
                Log.v(SubscriptionPackActivity.TAG,"Billing Client not ready");
            }
        }
    }
}
