// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

/**
 * Results the billing client hands out.
 */
public final class s {

    /** The service timed out. */
    public static final e_2 k = new e_2(-3);
}
