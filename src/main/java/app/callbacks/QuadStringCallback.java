/*
 * Listener that receives four strings together in a single call.
 */
package app.callbacks;

public interface QuadStringCallback {
    void onQuad(String one, String two, String three, String four);
}
