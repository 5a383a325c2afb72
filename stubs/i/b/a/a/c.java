// Stand-in for Google Play billing (com.android.billingclient), which cannot work here.
package i.b.a.a;

/**
 * Told when the billing client has connected, or lost its connection.
 */
public interface c {

    void a();

    void a(e_2 billingResult);
}
