/*
 * Lets page script open a word dialog. init stores the context and web view weakly, and showWord
 * builds a WordReadingDialog on the main thread from the script's JSON and the current user's head
 * value. When the dialog is dismissed, it calls the page function onWordDialogClosed.
 */
package com.galvafen.primary.student.hear.web;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.galvafen.primary.student.common.model.UserData;

import framework.base.BaseDialog;
import app.base.framework.web.bridge.JsHandler;
import app.error.report.UserManager;
import app.dialog2.WordReadingDialog;

import java.lang.ref.WeakReference;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class JSHandler4TextHomeworkReport implements JsHandler {
    /**
     * Both start as empty references so showWord returns quietly if called before init. They are
     * weak so this handler does not keep the activity or web view alive.
     */
    public WeakReference<Context> contextWeakReference = new WeakReference<>(null);
    public WeakReference<WebView> webViewWeakReference = new WeakReference<>(null);

    @Override
    public void init(Context context, Bundle bundle, WebView webView) {
        contextWeakReference = new WeakReference<>(context);
        webViewWeakReference = new WeakReference<>(webView);

    }

    @JavascriptInterface
    public void showWord(final String json) {
        // Methods marked JavascriptInterface are called on a WebView background thread, so the
        // dialog work is posted to the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            Context context = contextWeakReference.get();
            if (context == null) {
                return;
            }
            // The cast below needs RxAppCompatActivity for its support fragment manager; any other
            // context is ignored.
            if (!(context instanceof RxAppCompatActivity)) {
                return;
            }

            UserData userData = UserManager.getInstance().getUser();
            if (userData == null) {
                return;
            }
            BaseDialog dialog = new WordReadingDialog(json, userData.getHead());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    WebView webView = webViewWeakReference.get();
                    if (webView == null) {
                        return;
                    }
                    // The value the page returns is ignored.
                    webView.evaluateJavascript("javascript:onWordDialogClosed()", value -> {
                    });
                }
            });
            dialog.show(((RxAppCompatActivity) context).getSupportFragmentManager(), "show-word");
        });
    }
}
