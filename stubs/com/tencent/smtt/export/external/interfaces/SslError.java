// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: hands on to
// Android's own android.webkit types.
package com.tencent.smtt.export.external.interfaces;

/** A certificate problem of a page. */
public class SslError {

    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return error.toString();
    }
}
