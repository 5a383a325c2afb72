// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The billing client the builder makes. It connects at once and knows every SKU it is asked about,
 * but no payment can be made here: each purchase flow ends cancelled with no purchase, unless a test
 * has called {@link #approveNextPurchase()} first.
 */
public final class b extends a {

    private static boolean nextPurchaseApproved;

    private final g_2 purchasesListener;
    private boolean ready;

    /**
     * The pending-purchases flag and the context are ignored.
     */
    public b(boolean pendingPurchasesEnabled, Context context, g_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * Tests only: the next purchase flow, in any client, ends with the product bought.
     */
    public static void approveNextPurchase() {
        nextPurchaseApproved = true;
    }

    @Override
    public boolean a() {
        return ready;
    }

    @Override
    public void a(c listener) {
        ready = true;
        listener.a(new e_2(0));
    }

    @Override
    public void a(i_2 params, j_2 listener) {
        // Unlike the store, every SKU asked for gets details, even one it does not sell.
        List<h_2> details = new ArrayList<>();
        for (String sku : params.skus)
            details.add(new h_2(sku));
        listener.a(new e_2(0), details);
    }

    /**
     * The flow's outcome reaches the purchases listener on the main thread, as the store's would.
     */
    @Override
    public e_2 a(Activity activity, d_2 flowParams) {
        final e_2 result;
        final List<f> purchases;
        if (nextPurchaseApproved) {
            nextPurchaseApproved = false;
            result = new e_2(0);
            purchases = Collections.singletonList(new f("GPA." + UUID.randomUUID(), 1,
                    System.currentTimeMillis(), flowParams.skuDetails.a()));
        } else {
            result = new e_2(1);
            purchases = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> purchasesListener.a(result, purchases));
        return new e_2(0);
    }
}
