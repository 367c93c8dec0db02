package com.galvafen.xyframework.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;
import com.galvafen.xyframework.R;
import com.galvafen.xyframework.base.AppBaseActivity;

import app.school.framework.util.ResourceUtils;

/**
 * Shows a web page, given in the "web.url" intent extra, in a WebView created in code under the
 * framework toolbar. The page's title is shown in the toolbar title, and load progress in a
 * progress bar that is visible only while a page loads. JavaScript alerts appear as native
 * dialogs. The hardware back key steps back through web history before leaving. On destroy, the
 * WebView is detached and destroyed, and its reference is dropped. Page statistics are recorded
 * under the name "web".
 */
public class WebViewActivity extends AppBaseActivity {

    public WebView webView;
    public ProgressBar progressBar;


    public final WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            // The progress bar is hidden when any page finishes loading and shown again when the
            // next one starts.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    };

    public final WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            // The dialog's button has no listener, so pressing it only dismisses the dialog.
            builder.setMessage(message).setPositiveButton(ResourceUtils.getString(R.string.confirm_common),null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed at once, and returning true marks it as handled, so the page
            // resumes without waiting for the dialog to close.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // titleView exists because hasToolbar returns true.
            titleView.setText(title);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // This replaces the navigation listener bound in onCreate, so the toolbar's icon goes
        // through onBackPressed instead of calling finish directly.
        toolbar.setNavigationOnClickListener(v -> onNavBackClick(v));

        LinearLayout llWebView = findViewById(R.id.ll_web_view);
        // -1 is MATCH_PARENT in both directions, so the WebView fills ll_web_view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        webView = new WebView(this);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http content; the setting exists
            // only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // progressBar is assigned here, before initData starts any load, so the client callbacks
        // above always find it set.
        progressBar = findViewById(R.id.progress_bar);
        webView.setLayoutParams(layoutParams);
        // Consume long presses so no context menu appears
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        llWebView.addView(webView);
    }

    private void onNavBackClick(View v){
        // onBackPressed does not pass through onKeyDown, so the toolbar icon leaves the screen
        // without stepping back through web history.
        onBackPressed();
    }

    @Override
    public void initData() {
        // If the extra is missing, url is null and is passed to loadUrl as it is.
        String url = getIntent().getStringExtra("web.url");
        Logger.e(url);
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before being stopped and destroyed, and the
            // field is then nulled so later code can see it is gone.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the WebView has history to go back to; otherwise the
        // default handling leaves the screen.
        if ((webView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public String getPageName() {
        // A non-empty name, so AppBaseActivity records statistics for this screen.
        return "web";
    }
}
