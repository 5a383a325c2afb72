/*
 * Same shape as TripleStringCallback: three strings delivered in one call.
 */
package app.callbacks;

public interface TripleStringSink {
    void onTriple(String one, String two, String three);
}
