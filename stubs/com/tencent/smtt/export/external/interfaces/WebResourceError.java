// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: hands on to
// Android's own android.webkit types.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceError {

    private final android.webkit.WebResourceError error;

    public WebResourceError(android.webkit.WebResourceError error) {
        this.error = error;
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}
