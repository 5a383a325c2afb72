// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

/**
 * Marker type of the builder's constructor (a.a_2); it is always passed as null.
 */
public final class x {
}
