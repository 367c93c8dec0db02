// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: hands on to
// Android's own android.webkit types.
package com.tencent.smtt.export.external.interfaces;

/** The answer to a script dialog; the script waits until it is given. */
public class JsResult {

    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }
}
