/*
 * Declares a no-argument completion hook for callers to implement.
 */
package app.listener;

public interface DoneCallback {
    void onComplete();
}
