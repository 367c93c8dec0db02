/*
 * Two-outcome callback: a data string on success, an error string otherwise.
 */
package app.listener;

public interface StatusCallback {
    void onSuccess(String data);
    void onFailure(String error);
}
