/*
 * Subclasses supply handleError; forward passes the error string straight to it.
 */
package app.listener;

public abstract class ForwardingCallback {
    public abstract void handleError(String error);

    public void forward(String error) {
        handleError(error);
    }
}
