// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

import java.util.List;

/**
 * The SKUs a details query asks for.
 */
public final class i_2 {

    final List<String> skus;

    public i_2(List<String> skus) {
        this.skus = skus;
    }

    public static a a() {
        return new a();
    }

    public static final class a {

        /** The SKU type, "inapp" or "subs". */
        public String a;
        private List<String> skus;

        public void a(List<String> skus) {
            this.skus = skus;
        }

        public i_2 a() {
            return new i_2(skus);
        }
    }
}
