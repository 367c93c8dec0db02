/*
 * Single-method callback that receives a path string.
 */
package app.listener;

public interface PathCallback {
    void onReady(String path);
}
