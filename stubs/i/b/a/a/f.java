// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

/**
 * One purchase: its order id, its state (1 purchased, 2 pending), when it was made and the SKU bought.
 */
public final class f {

    private final String orderId;
    private final int state;
    private final long purchaseTime;
    public final String sku;

    public f(String orderId, int state, long purchaseTime, String sku) {
        this.orderId = orderId;
        this.state = state;
        this.purchaseTime = purchaseTime;
        this.sku = sku;
    }

    public String a() {
        return orderId;
    }

    public int b() {
        return state;
    }

    public long c() {
        return purchaseTime;
    }
}
