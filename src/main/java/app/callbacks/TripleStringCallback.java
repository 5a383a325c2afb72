/*
 * Listener that receives three strings together in a single call.
 */
package app.callbacks;

public interface TripleStringCallback {
    void onTriple(String one, String two, String three);
}
