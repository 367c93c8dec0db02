// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: hands on to
// Android's own android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

/**
 * A web view of the X5 engine: here a frame holding Android's own WebView, whose events are handed
 * to this view's clients.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private final WebSettings settings;
    private WebViewClient webViewClient = new WebViewClient();
    private WebChromeClient webChromeClient = new WebChromeClient();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The frame always wraps the system WebView. Unlike the X5 SDK, which draws with its X5
        // core when that core is installed, this stub never loads an X5 core, so every page
        // renders as android.webkit renders it.
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
        webView.setWebViewClient(new SystemClient());
        webView.setWebChromeClient(new SystemChromeClient());
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client == null ? new WebViewClient() : client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client == null ? new WebChromeClient() : client;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    public void clearFormData() {
        webView.clearFormData();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void clearMatches() {
        webView.clearMatches();
    }

    @SuppressWarnings("deprecation")
    public void clearView() {
        webView.clearView();
    }

    public void destroy() {
        webView.destroy();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        webView.setOnLongClickListener(listener);
    }

    /**
     * Only the callbacks overridden here reach the stub's WebViewClient. Any other android.webkit
     * event, such as request interception or HTTP auth, keeps the system default, while the X5 SDK
     * hands such events on to its own client.
     */
    private final class SystemClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this,
                    new com.tencent.smtt.export.external.interfaces.WebResourceRequest(request));
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            webViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            webViewClient.onPageFinished(WebView.this, url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
            webViewClient.onReceivedError(WebView.this,
                    new com.tencent.smtt.export.external.interfaces.WebResourceRequest(request),
                    new com.tencent.smtt.export.external.interfaces.WebResourceError(error));
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            webViewClient.onReceivedHttpError(WebView.this,
                    new com.tencent.smtt.export.external.interfaces.WebResourceRequest(request),
                    new com.tencent.smtt.export.external.interfaces.WebResourceResponse(errorResponse));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
            webViewClient.onReceivedSslError(WebView.this,
                    new com.tencent.smtt.export.external.interfaces.SslErrorHandler(handler),
                    new com.tencent.smtt.export.external.interfaces.SslError(error));
        }
    }

    /**
     * Only progress, title, alerts and console messages are handed on. Confirm and prompt dialogs,
     * for instance, keep the system's default handling, unlike X5's WebChromeClient, which lets
     * the app handle them.
     */
    private final class SystemChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            webChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            webChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return webChromeClient.onJsAlert(WebView.this, url, message,
                    new com.tencent.smtt.export.external.interfaces.JsResult(result));
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
            return webChromeClient.onConsoleMessage(
                    new com.tencent.smtt.export.external.interfaces.ConsoleMessage(consoleMessage));
        }
    }
}
