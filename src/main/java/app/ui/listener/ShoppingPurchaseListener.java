/*
 * Callback for a ShoppingFragment: when a(e_2) gets a result whose a field is 0 and the fragment's
 * billingClient.a() returns true, it queries details for every SKU stored in the session and hands
 * the reply to onProductDetailsResponse.
 */
package app.ui.listener;

import com.quaderia.cryptoadvice.view.main.ShoppingFragment;

import app.client.core.session.AppSession;
import i.b.a.a.c;
import i.b.a.a.e_2;
import i.b.a.a.i_2;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingPurchaseListener implements c {
    public final ShoppingFragment fragment;

    public ShoppingPurchaseListener(ShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(e_2 billingResult) {
        if (billingResult.a == 0) {
            if (fragment.billingClient.a()) {
                HashMap<String, String> products = AppSession.getProducts();
                // Only map values are sent, keys are dropped, and an empty map gives an empty SKU
                // list.
                ArrayList<String> skuList = new ArrayList<>(products.values());
                i_2.a params = i_2.a();
                params.a(skuList);
                params.a = "inapp";
                fragment.billingClient.a(params.a(),
                        (billingResult1, skuDetailsList) -> fragment.onProductDetailsResponse(billingResult1, skuDetailsList));
            }
        }
    }
}
