// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

/**
 * Details of one product the store sells, known by its SKU.
 */
public final class h_2 {

    private final String sku;

    public h_2(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
