// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: hands on to
// Android's own android.webkit.WebView.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;

/** Hears what the page of a {@link WebView} shows: progress, title, alerts and console. */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** False lets the WebView show the alert itself. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /** False lets the WebView log the message itself. */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }
}
