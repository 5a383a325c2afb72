// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

/**
 * What a purchase flow is to buy.
 */
public final class d_2 {

    final h_2 skuDetails;

    public d_2(h_2 skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a b() {
        return new a();
    }

    public static final class a {

        private h_2 skuDetails;

        public void a(h_2 skuDetails) {
            this.skuDetails = skuDetails;
        }

        public d_2 a() {
            return new d_2(skuDetails);
        }
    }
}
