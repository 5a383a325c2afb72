// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

import java.util.List;

/**
 * Told the details of the SKUs a query asked for.
 */
public interface j_2 {

    void a(e_2 billingResult, List<h_2> skuDetailsList);
}
