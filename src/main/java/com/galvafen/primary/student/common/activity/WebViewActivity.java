/*
 * Hosts one web page in a Tencent X5 WebView built in code. initView configures the view and
 * registers JavaScript bridges, then initData reads the target URL from the intent extras and
 * loads it. The view client keeps every navigation inside this view and reports success or failure
 * through ExamLogger under reportTag. The chrome client forwards console output to ErrorReporter,
 * answers JS alerts with a native dialog and drives the progress bar. A console message reporting
 * an empty answer template triggers one reload of oldUrl, and a second such message closes the
 * screen.
 */
package com.galvafen.primary.student.common.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;
import com.galvafen.primary.student.common.R;
import com.galvafen.xyframework.base.AppBaseActivity;

import app.core.AppConfigManager;
import app.core.log.ErrorReporter;
import app.core.log.LogLevel;
import base.core.report.log.ExamLogger;
import app.school.framework.util.ResourceUtils;
import app.base.framework.web.bridge.JsHandler;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AppBaseActivity {

    /**
     * Only a weak reference is kept here. The view stays reachable through the layout it is added
     * to in initView, so get() returns it while it is attached.
     */
    public WeakReference<WebView> webViewRef;
    public ProgressBar progressBar;
    public String pageTitle;
    public String url;
    /**
     * Fallback address, reloaded once when the page logs an empty answer template.
     */
    public String oldUrl;
    /**
     * Tag passed with every ExamLogger report. initData falls back to "report" when the intent
     * supplies none.
     */
    public String reportTag;
    /**
     * Set after the first reload of oldUrl, so a repeat of the same console message finishes the
     * activity instead of looping.
     */
    public boolean retried;

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            ExamLogger.getInstance().report(reportTag, "view-report", "页面加载成功", WebViewActivity.this.url, "1");
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap bitmap) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Description and failing URL are joined with no separator. The url passed below is
            // the activity's field, so each error report carries the starting address with status
            // "0".
            String errorMsg = description + failingUrl;
            ExamLogger.getInstance().report(reportTag, "view-report", errorMsg, url, "0");
            Logger.e("onReceivedError:" + errorMsg);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String errorMsg = "webResourceRequest:" + request.getUrl() + "\nwebResourceError:" + error.getDescription();
            ExamLogger.getInstance().report(reportTag, "view-report", errorMsg, url, "0");
            Logger.e("onReceivedError:" + errorMsg);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // The HTTP status code, for example 404, is appended to the requested URL in the
            // report.
            String errorMsg = "webResourceRequest:" + request.getUrl() + "\nwebResourceResponse:" + errorResponse.getStatusCode();
            ExamLogger.getInstance().report(reportTag, "view-report", errorMsg, url, "0");
            Logger.e("onReceivedHttpError:" + errorMsg);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(webView, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Each followed link is loaded in this same view after its back/forward list is
            // cleared. Returning true stops the WebView from loading the original request itself.
            view.clearHistory();
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The older String-based callback gets the same handling, so either callback path
            // keeps navigation in this view.
            view.clearHistory();
            view.loadUrl(url);
            return true;
        }
    };

    public final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogLevel logLevel;
            // ERROR messages are always logged. LOG messages are logged at INFO only in debug
            // mode, and every other level leaves logLevel null and is dropped.
            switch (consoleMessage.getMessageLevel()) {
                case ERROR:
                    logLevel = LogLevel.ERROR;
                    break;
                case LOG:
                    logLevel = AppConfigManager.getInstance().isDebug() ? LogLevel.INFO : null;
                    break;
                default:
                    logLevel = null;
                    break;
            }
            if (logLevel != null) {
                // The URL is read from the live view, so after in-page navigation it can differ
                // from the url field.
                ErrorReporter.log(logLevel.getLevel(), "WebView2", "url: " + webViewRef.get().getUrl()
                        + "\nsourceId=" + consoleMessage.getSourceId() + "(" + consoleMessage.getLineNumber() + ")"
                        + "\nmessage: " + consoleMessage.getMessage(), "");
            }

            /**
             * 加载久试题链接处理
             */
            if("答案模板为空".equals(consoleMessage.getMessage())){
                // Example: the first matching message reloads oldUrl and sets retried. A later
                // matching message, from any page in this activity, calls finish(), because the
                // flag is never cleared.
                if(retried){
                    finish();
                }else{
                    /**
                     * 重新加载web链接
                     */
                    webViewRef.get().clearHistory();
                    webViewRef.get().loadUrl(oldUrl);
                    retried = true;
                    ErrorReporter.info("WebView2","加载久试题链接："+oldUrl);
                }
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            // The dialog uses the WebView's context and cannot be cancelled by back or an outside
            // touch. Its confirm button has no listener and only closes it.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(webView.getContext());
            alertDialogBuilder.setMessage(message)
                    .setPositiveButton(ResourceUtils.getString(R.string.confirm_common), null);
            alertDialogBuilder.setCancelable(false);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            // result.confirm() runs right after show(), so the script carries on at once instead
            // of waiting for the user. Returning true suppresses the WebView's own alert.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // newProgress runs from 0 to 100 and is written straight into the bar.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Reads the "jsHandlers" extra as a JSON object that maps a JavaScript name to a class name,
     * for example {"bridge":"a.b.Handler"}. Each class must extend JsHandler and have a
     * no-argument constructor. It is initialised with this activity, the intent extras and the
     * view, then exposed to page scripts as window.bridge. A failing entry is reported and skipped
     * without stopping the others, and the outer catch covers JSON that cannot be parsed.
     */
    public final void injectJsHandlers(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            String jsHandlers = getIntent().getStringExtra("jsHandlers");
            if (!TextUtils.isEmpty(jsHandlers)) {
                Map<String, String> map = new Gson().fromJson(jsHandlers, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (map != null && !map.isEmpty()) {
                    for (String key : map.keySet()) {
                        String clsName = map.get(key);
                        try {
                            // asSubclass throws ClassCastException when the named class is not a
                            // JsHandler, and the inner catch handles it.
                            Class<? extends JsHandler> handlerClass = Class.forName(clsName).asSubclass(JsHandler.class);
                            JsHandler handler = handlerClass.newInstance();
                            handler.init(this, getIntent().getExtras(), webView);
                            webView.addJavascriptInterface(handler, key);
                        } catch (Exception e) {
                            ErrorReporter.error("WebView2", "设置JSHandler失败", e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.error("WebView2", "设置JSHandler失败", e);
        }
    }

    @Override
    public void initData() {
        // When the intent carries no extras, nothing is loaded and the fields stay null.
        Bundle bd = getIntent().getExtras();

        if (bd != null) {
            url = bd.getString("web.url");
            oldUrl = bd.getString("web.old_url");
            pageTitle = bd.getString("title");
            ErrorReporter.info("WebView2", "作业报告=" + "url：" + url);
            reportTag = getIntent().getStringExtra("");
            // If the extra is absent or empty, the tag defaults to "report".
            if (TextUtils.isEmpty(reportTag)) {
                reportTag = "report";
            }
            // initView must already have run, because this line uses the view it created.
            webViewRef.get().loadUrl(url);
            // With the debug URL option on, the loaded address is copied into the etURL field.
            if (AppConfigManager.Companion.getInstance().isDebugUrlEnabled()) {
                ((EditText) findViewById(R.id.etURL)).setText(url);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        toolbar.setNavigationIcon((R.drawable.btn_back_close));
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        LinearLayout ll = findViewById(R.id.ll_web_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        HashMap<String, Object> map = new HashMap<>();
        // These X5 options are passed to QbSdk before the WebView below is constructed.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initSettings(map);
        // Records in the error log whether the X5 core is in use and whether it has been
        // initialised.
        ErrorReporter.info("WebView2", "isX5Core=" + QbSdk.isX5Core());
        ErrorReporter.info("WebView2", "isTbsCoreInited=" + QbSdk.isTbsCoreInited());
        WebView webView = new WebView(this);
        webViewRef = new WeakReference<>(webView);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        // Mixed content compatibility mode, on API 21 and up, lets an HTTPS page load some HTTP
        // resources. The platform constant is passed to the X5 settings.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // A text zoom of 60 renders page text at 60 percent of its default size.
        settings.setTextZoom(60);
        // "Android" is appended with no separating space.
        settings.setUserAgentString(settings.getUserAgentString() + "Android");

        // Bridges are registered before the view is attached and before initData loads the first
        // URL, so page scripts can reach them on that first load.
        injectJsHandlers(webView);
        this.progressBar = findViewById(R.id.progress_bar);
        webView.setLayoutParams(params);
        // Consuming every long press suppresses the WebView's default text selection and context
        // menu.
        webView.setOnLongClickListener(v -> true);
        ll.addView(webView);
    }

    @Override
    public void onDestroy() {
        // webViewRef is null if initView never ran, and get() may return null. In either case
        // teardown is skipped.
        WebView webView = webViewRef != null ? webViewRef.get() : null;
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // The view is removed from its parent before destroy(), since the platform expects a
            // WebView to be detached before it is destroyed.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setDomStorageEnabled(false);
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // super.onDestroy runs last, after the view has been released.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history when there is any. Otherwise the default key handling
        // applies.
        if (webViewRef.get().canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webViewRef.get().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "web";
    }
}
