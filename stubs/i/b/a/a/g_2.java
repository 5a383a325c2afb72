// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

import java.util.List;

/**
 * Told how a purchase flow ended, with the purchases it made (null when none).
 */
public interface g_2 {

    void a(e_2 billingResult, List<f> purchases);
}
