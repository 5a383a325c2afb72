// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

/**
 * The result of a billing call: 0 is OK, 1 the user cancelled, -3 the service timed out.
 */
public final class e_2 {

    public final int a;

    public e_2(int responseCode) {
        this.a = responseCode;
    }
}
