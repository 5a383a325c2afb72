/*
 * When the result's a field is 0 and the list is non-null, each entry's a() is matched against two
 * fixed product ids and stored on activity.firstProduct or activity.secondProduct. Other entries
 * are skipped, and a later duplicate overwrites an earlier one.
 */
package app.subscription.pack;

import com.quaderia.cryptoadvice.view.pack.SubscriptionPackActivity;

import i.b.a.a.e_2;
import i.b.a.a.h_2;
import i.b.a.a.j_2;

import java.util.List;

public class SkuDetailsListener implements j_2 {

    public final SubscriptionPackActivity activity;

    public SkuDetailsListener(SubscriptionPackActivity activity){
        this.activity=activity;
    }

    @Override
    public void a(e_2 billingResult, List<h_2> list) {
        if (billingResult.a == 0 && list != null) {
            for (h_2 productDetails:list){

                if(productDetails.a().equals("com.quaderia.cryptoadvice.intermediate_level")){
                        activity.firstProduct=productDetails;
                }else if(productDetails.a().equals("com.quaderia.cryptoadvice.advance_level")){
                    activity.secondProduct=productDetails;
                }
            }
        }
    }
}
