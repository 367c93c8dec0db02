/*
 * Shows a page in a Tencent X5 WebView whose URL comes from the launching intent, and exposes to
 * the page an "Android" JavaScript object plus any handler classes named in the intent. initView
 * creates the WebView and stores it in webViewRef before initData calls loadUrl on it, so that
 * order matters. The client callbacks drive the progress bar and report the first successful load
 * and each load error through ExamLogger. A page call to openCamera passes through a permission
 * check and a source dialog to startCameraCapture or startGalleryPick. Their results return in
 * onActivityResult and are pushed into the page as Base64 through receiveImage.
 */
package com.galvafen.xyframework.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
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
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galvafen.xyframework.R;
import com.galvafen.xyframework.base.AppBaseActivity;

import app.core.log.ErrorReporter;
import app.core.log.LogLevel;
import base.core.report.log.ExamLogger;
import app.core.AppConfigManager;
import app.school.framework.util.ResourceUtils;
import core.app.framework.widget.helper.ImageFileUtils;
import core.app.framework.widget.helper.ToastUtils;
import app.base.framework.web.bridge.JsHandler;
import lib.permission.core.PermissionCallback;
import app.core.framework.util.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewActivity2 extends AppBaseActivity {


    /**
     * Weak handle to the WebView created in initView; the other methods dereference it with get(),
     * so they rely on initView having run first.
     */
    public WeakReference<WebView> webViewRef;
    public ProgressBar progressBar;
    public String url;
    public String reportTitle;
    /**
     * Set by the first onPageFinished so the success report is sent once per activity instance,
     * even when the page later navigates.
     */
    public boolean pageLoaded;
    /**
     * Temp file the camera app writes into; set by createImageUri and read back in
     * onActivityResult for request code 110.
     */
    public File photoFile = null;


    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Reads the target URL from the "web.url" extra and starts loading it; when the intent carries
     * no extras nothing is loaded and the WebView stays empty.
     */
    @Override
    public void initData() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.url = bundle.getString("web.url");
            ErrorReporter.logInfo("WebView2", "作业报告=url：" + this.url);
            this.reportTitle = this.getIntent().getStringExtra("");
            this.webViewRef.get().loadUrl(this.url);
        }
    }

    @Override
    public String getPageName() {
        return "web";
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    /**
     * Builds the WebView in code rather than from the layout, configures it and adds it to the
     * ll_web_view container filling its full size; the progress bar is taken from the layout.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        toolbar.setNavigationIcon(R.drawable.btn_back_close);
        toolbar.setNavigationOnClickListener((View v) -> onBackClick(v));
        final LinearLayout networkErrorView = (LinearLayout) findViewById(R.id.ll_web_view);
        //将webview加载到线性布局中
        final LinearLayout.LayoutParams matchParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // QbSdk.initSettings runs before the WebView is constructed so these X5 loader options are
        // in place when the view is created.
        final HashMap<String, Object> initParam = new HashMap<>();
        initParam.put("use_speedy_classloader", true);
        initParam.put("use_dexloader_service", true);
        QbSdk.initSettings(initParam);

        ErrorReporter.logInfo("WebView2", "isX5Core=" + QbSdk.isX5Core());
        ErrorReporter.logInfo("WebView2", "isTbsCoreInited=" + QbSdk.isTbsCoreInited());
        final WebView webView = new WebView(this);
        this.webViewRef = new WeakReference<>(webView);
        webView.setWebChromeClient(this.chromeClient);
        webView.setWebViewClient(this.webViewClient);
        final WebSettings settings = webView.getSettings();

        // The mixed content constant exists from API 21; compatibility mode lets an HTTPS page
        // load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Page text is rendered at 60% of its default size.
        settings.setTextZoom(60);


        // Bridges are registered here, before initData calls loadUrl, so the first page load
        // already sees them.
        this.injectJsHandlers(webView);

        //添加进度条

        progressBar = findViewById(R.id.progress_bar);


        webView.setLayoutParams(matchParam);
        networkErrorView.addView(webView);
        // Returning true consumes every long press, so the WebView's default long-press handling
        // does not run.
        webView.setOnLongClickListener((View v) -> true);
    }

    /**
     * Registers the fixed "Android" bridge, then reads the "jsHandlers" extra as a JSON object
     * that maps JavaScript names to class names. For example, {"exam":"com.x.ExamHandler"} exposes
     * a new ExamHandler instance as window.exam. Handlers implementing JsHandler get init with the
     * activity, the extras and the WebView before registration. A failure for one entry is logged
     * and the loop continues with the next entry.
     */
    public final void injectJsHandlers(final WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void openCamera(final String param) {
                    // JavaScript interface methods are called off the main thread, so the call
                    // re-posts itself to the UI thread before it touches permissions or dialogs.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        runOnUiThread(() -> openCamera(param));
                        return;
                    }
                    // Both permissions must already be held to show the dialog at once; otherwise
                    // they are requested, the same dialog appears only from onGranted, and a
                    // denial just shows a toast.
                    if (!PermissionUtils.isGranted(WebViewActivity2.this, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA)) {

                        PermissionUtils
                                .with(WebViewActivity2.this)
                                .permission(android.Manifest.permission.READ_MEDIA_IMAGES,android.Manifest.permission.CAMERA)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onDenied(List<String> permissions, boolean isAll) {
                                        ToastUtils.show("打开图库失败，请开启权限！");
                                    }
                                    @Override
                                    public void onGranted(List<String> permissions, boolean isAll) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity2.this);
                                        builder.setTitle("选择图片来源");
                                        String[] items = {"相机", "相册"};
                                        builder.setItems(items, (dialog, which) -> handleChoice(dialog, which));
                                        // 显示对话框
                                        builder.create().show();
                                    }
                                });

                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity2.this);
                        builder.setTitle("选择图片来源");
                        String[] items = {"相机", "相册"};
                        builder.setItems(items, (dialog, which) -> handleChoice(dialog, which));
                        // 显示对话框
                        builder.create().show();
                    }
                }

                // Index 0 of the items array is the camera and index 1 the gallery; dismissing the
                // dialog starts neither.
                private void handleChoice(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            invokeCamera(WebViewActivity2.this);
                            break;
                        case 1:
                            invokeGallery(WebViewActivity2.this);
                            break;
                    }
                }

            }, "Android");
            final String jsHandlers = this.getIntent().getStringExtra("jsHandlers");
            if (!TextUtils.isEmpty(jsHandlers)) {
                final Gson gson = new Gson();
                final Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                final Map<String, String> jsHandlersMap = gson.fromJson(jsHandlers, type);
                if (jsHandlersMap != null && !jsHandlersMap.isEmpty()) {
                    for (final String key : jsHandlersMap.keySet()) {
                        final String packageClazz = jsHandlersMap.get(key);
                        try {
                            // Class.forName plus newInstance needs a public no-argument
                            // constructor; a missing class or an unusable constructor throws into
                            // the catch below.
                            final Object jsHandler = Class.forName(packageClazz).newInstance();
                            if (jsHandler instanceof JsHandler) {
                                ((JsHandler) jsHandler).init(this, this.getIntent().getExtras(), webView);
                            }
                            // Objects that are not JsHandler are still registered, just without
                            // the init call.
                            webView.addJavascriptInterface(jsHandler, key);
                        } catch (final Exception e) {
                            ErrorReporter.logError("WebView2", "设置JSHandler失败", e);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            ErrorReporter.logError("WebView2", "设置JSHandler失败", e);
        }
    }


    /**
     * Shows the progress bar while a page loads and forwards outcomes to ExamLogger, with status
     * "1" for success and "0" for each failure.
     */
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            progressBar.setVisibility(View.GONE);
            if (!pageLoaded) {
                ExamLogger.getInstance().report(reportTitle, "view-report", "页面加载成功", WebViewActivity2.this.url, "1");
                pageLoaded = true;
            }

        }

        @Override
        public void onPageStarted(final WebView webView, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Description and failing URL are joined with no separator; the report carries the
            // activity's starting url field, not failingUrl.
            final String message = description + failingUrl;
            ExamLogger.getInstance().report(reportTitle, "view-report", message, url, "0");
            Logger.e("onReceivedError:" + message);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Resource errors report the failing request URL and the error description on separate
            // lines.
            final String message = "webResourceRequest:" + webResourceRequest.getUrl() + "\n" +
                    "webResourceError:" + webResourceError.getDescription();
            ExamLogger.getInstance().report(reportTitle, "view-report", message, url, "0");
            Logger.e("onReceivedError:" + message);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            // HTTP errors carry the status code; for example, a 404 on a subresource yields
            // "webResourceResponse:404".
            final String message = "webResourceRequest:" + webResourceRequest.getUrl() + "\n" +
                    "webResourceResponse:" + webResourceResponse.getStatusCode();
            ExamLogger.getInstance().report(reportTitle, "view-report", message, url, "0");
            Logger.e("onReceivedHttpError:" + message);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书校验失败时不继续加载
            sslErrorHandler.cancel();
        }
    };


    /**
     * Routes page console output to ErrorReporter, shows JavaScript alerts as native dialogs and
     * feeds loading progress into the progress bar.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // ERROR messages are forwarded at ERROR level, and LOG messages are forwarded at INFO
            // only in debug builds. Other levels such as WARNING leave priority null and are
            // dropped.
            LogLevel priority = null;
            switch (consoleMessage.getMessageLevel()) {
                case ERROR:
                    priority = LogLevel.ERROR;
                    break;
                case LOG:
                    if (AppConfigManager.getInstance().isDebug()) {
                        priority = LogLevel.INFO;
                    }
                    break;
            }
            if (priority != null) {
                final StringBuilder builder = new StringBuilder();
                // The entry holds the current page URL, then the source with its line in
                // parentheses, e.g. "sourceId=app.js(42)", then the message text.
                builder.append("url: ").append(webViewRef.get().getUrl()).append("\n");
                builder.append("sourceId=").append(consoleMessage.getSourceId())
                        .append("(").append(consoleMessage.getLineNumber()).append(")").append("\n");
                builder.append("message: ").append(consoleMessage.getMessage());
                ErrorReporter.log(priority.getLevel(), "WebView2", builder.toString(), "");
            }
            return super.onConsoleMessage(consoleMessage);
        }

        // The dialog cannot be cancelled, but confirm() is called right away, so the page's
        // alert() returns without waiting for the button. Returning true suppresses the WebView's
        // own alert.
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setMessage(message).setPositiveButton(ResourceUtils.getString(R.string.confirm_common), null);
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    };
    /**
     * Creates an empty file in the app's external Pictures directory, named "JPEG_" plus a
     * yyyyMMdd_HHmmss stamp and a random createTempFile suffix, ending ".jpg". It is returned as a
     * content URI from the FileProvider whose authority is the package name plus ".provider". On
     * IOException it returns null, and photoFile keeps its previous value.
     */
    public final Uri createImageUri() {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            return FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".provider", photoFile);
        } catch (IOException e) {
            Log.e("CreatePhotoUri", "Error creating photo file: " + e.getMessage());
            return null;
        }
    }

    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
     * row; returns null when the query yields no cursor.
     */
    public final String getPathFromUri(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }



    /**
     * Request code 100 is the gallery pick, whose URI is resolved to a path; 110 is the camera
     * capture, read from photoFile. Either image is Base64-encoded and passed to the page's global
     * receiveImage function; results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                try {
                    Bitmap original = ImageFileUtils.loadBitmap(getPathFromUri(data.getData()));
                    String base64 = ImageFileUtils.toBase64(original);
                    Logger.i(base64);

                    // The Base64 text sits inside single quotes in a javascript: URL; standard
                    // Base64 characters include no quote, so the string literal stays intact.
                    webViewRef.get().loadUrl("javascript:receiveImage('" + base64 + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 110) {
                try {
                    Bitmap originalHandled = ImageFileUtils.loadBitmap(photoFile);
                    String base64 = ImageFileUtils.toBase64(originalHandled);
                    Logger.i(base64);

                    webViewRef.get().loadUrl("javascript:receiveImage('" + base64 + "')");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Launches the camera only when some activity handles ACTION_IMAGE_CAPTURE and a file URI was
     * created. With EXTRA_OUTPUT set, the full image is written to photoFile rather than returned
     * in the result intent.
     */
    public final void startCameraCapture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            try {
                Uri photoURI = createImageUri();
                if (photoURI != null) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(cameraIntent, 110);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Opens a picker over external images; the chosen item's URI comes back as data.getData()
     * under request code 100.
     */
    public final void startGalleryPick() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, 100);
    }

    /**
     * Removes the WebView from its parent first, then stops loading and clears its history,
     * content and child views. destroy comes last because the view must not be used after it.
     */
    @Override
    public void onDestroy() {
        if (this.webViewRef != null) {
            final ViewParent parent = this.webViewRef.get().getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webViewRef.get());
            }
            this.webViewRef.get().stopLoading();
            final WebSettings settings = webViewRef.get().getSettings();
            settings.setDomStorageEnabled(false);
            this.webViewRef.get().clearHistory();
            this.webViewRef.get().clearView();
            this.webViewRef.get().removeAllViews();
            this.webViewRef.get().destroy();
        }
        super.onDestroy();
    }


    /**
     * The back key steps back through the WebView's history and only reaches the activity's
     * default handling once there is no previous page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.webViewRef.get().canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回按钮的时候判断有没有上一页
            this.webViewRef.get().goBack(); // 返回webView的上一页面
            return true; // 结束
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The toolbar close icon calls onBackPressed directly instead of going through the history
     * check in onKeyDown.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Static entry points used by handleChoice inside the anonymous "Android" bridge object.
     */
    public static void invokeCamera(WebViewActivity2 activity) {
        activity.startCameraCapture();  ;
    }

    public static void invokeGallery(WebViewActivity2 activity) {
        activity.startGalleryPick();
    }

}
