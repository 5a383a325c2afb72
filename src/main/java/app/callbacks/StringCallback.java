/*
 * Listener that receives a single string value in one call.
 */
package app.callbacks;

public interface StringCallback {
    void onString(String str);
}
