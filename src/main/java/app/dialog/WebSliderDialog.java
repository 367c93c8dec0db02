/*
 * Hosts a web page for slider verification in a centred dialog and turns the page's result into a
 * SliderVerificationBeanV2 for the caller. setUrl must be called before the view is created,
 * because initWebView loads the address as soon as the views are bound. The page reports back
 * through a JavaScript bridge. The bridge parses the JSON with Gson and, on the UI thread, hands
 * the result to the listener and closes the dialog. The WebView is destroyed together with the
 * view.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.R;
import com.galvafen.primary.student.model.SliderVerificationBeanV2;

import framework.base.BaseDialog;
import app.core.log.ErrorReporter;

public class WebSliderDialog extends BaseDialog {

    public String url;
    public WebView webView;
    public ProgressBar progressBar;
    public ConstraintLayout contentLayout;
    public ImageView closeButton;

    public OnSliderContentListener listener;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_web_slider, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the WebView along with the view hierarchy, so the field must not be used after
        // this point.
        webView.destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.round_background);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Sets the width to 85% of the display width, for example 918 px on a 1080 px wide
            // screen.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
            window.setAttributes(lp);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.loading);
        contentLayout = view.findViewById(R.id.constraint_layout);
        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(this::closeDialog);
        // Runs after every view field is assigned, because the WebViewClient callbacks touch the
        // progress bar and the content layout.
        initWebView();
    }

    private void closeDialog(View view) {
        dismiss();
    }


    public interface OnSliderContentListener {
        void onVerified(SliderVerificationBeanV2 slideData);
    }

    public void setOnContentListener(OnSliderContentListener listener) {
        this.listener = listener;
    }


    /**
     * Enables wide viewport and overview mode, disables the HTTP cache so each load goes to the
     * network, and turns on DOM storage.
     */
    public final void initWebView() {
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // The content area becomes visible once a page finishes loading, while the spinner
                // shows during each load.
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps link navigation inside this WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // javascript可用 给js调用提供方法
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts call the bridge under the name "sliderInterface"; renaming either side
        // breaks the result callback.
        webView.addJavascriptInterface(new SliderJsInterface(), "sliderInterface");
        webView.loadUrl(url);
        Logger.e("滑块验url证：" + url);
        ErrorReporter.log("dialog-slider", "滑块验url证：" + url);
    }


    /**
     * JavascriptInterface methods run on a WebView background thread, not the main thread, which
     * is why UI work is posted through the WebView.
     */
    public class SliderJsInterface {
        @JavascriptInterface
        public void getSlideData(String s) {
            System.out.println(s);
            try {
                Gson gson = new Gson();
                SliderVerificationBeanV2 verificationBean = gson.fromJson(s, SliderVerificationBeanV2.class);
                if (listener != null) {
                    // If no listener is set, the parsed result is dropped and the dialog stays
                    // open.
                    webView.post(() -> {
                        listener.onVerified(verificationBean);
                        dismiss();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
