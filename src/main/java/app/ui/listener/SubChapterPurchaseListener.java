/*
 * Callback for a FragmentSubChapterVideoView: when a(e_2) gets a result whose a field is 0 and the
 * fragment's billingClient.a() returns true, it queries details for every SKU stored in the
 * session and passes the reply to onSkuDetailsLoaded.
 */
package app.ui.listener;

import com.quaderia.cryptoadvice.view.main.FragmentSubChapterVideoView;

import app.client.core.session.AppSession;
import i.b.a.a.c;
import i.b.a.a.e_2;
import i.b.a.a.i_2;

import java.util.ArrayList;
import java.util.HashMap;

public class SubChapterPurchaseListener implements c {

    public final FragmentSubChapterVideoView fragment;

    public SubChapterPurchaseListener(FragmentSubChapterVideoView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(e_2 billingResult) {

        if (billingResult.a == 0) {
            // The billing client is ready. You can query purchases here.

            if (fragment.billingClient.a()) {
                HashMap<String, String> products = AppSession.getProducts();
                // Map keys are dropped and only values form the SKU list, which is empty when the
                // session holds no products.
                ArrayList<String> skuList = new ArrayList<>(products.values());
                i_2.a params = i_2.a();
                params.a(skuList);
                params.a = "inapp";
                fragment.billingClient.a(params.a(),
                        (billingResult1, skuDetailsList) -> fragment.onSkuDetailsLoaded(billingResult1, skuDetailsList));
            }
        }
    }
}
