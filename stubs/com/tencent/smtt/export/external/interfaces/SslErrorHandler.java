// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: hands on to
// Android's own android.webkit types.
package com.tencent.smtt.export.external.interfaces;

/** Decides whether a page with a certificate problem loads. */
public class SslErrorHandler {

    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    /** Stops loading the page. */
    public void cancel() {
        handler.cancel();
    }
}
