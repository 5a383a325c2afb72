/*
 * Listener that receives two strings together in a single call.
 */
package app.callbacks;

public interface PairStringCallback {
    void onPair(String one, String two);
}
