package core.app.framework.widget.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvafen.xyframework.base.BaseApplication;

/**
 * Short toasts on the application context. Callable from any thread: the toast is posted to the
 * main thread. Empty texts are not shown.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showText(final String text) {
        final Context context = BaseApplication.getInstance();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showRes(int resId) {
        Context context = BaseApplication.getInstance();
        if (context != null) {
            showText(context.getString(resId));
        }
    }

    public static void show(String text) {
        showText(text);
    }

    public static void showToast(String text) {
        showText(text);
    }

    public static void showToast(int resId) {
        showRes(resId);
    }

    public static void showToastText(String text) {
        showText(text);
    }

    public static void showMessage(String text) {
        showText(text);
    }

    public static void showMessageRes(int resId) {
        showRes(resId);
    }

    public static void showResource(int resId) {
        showRes(resId);
    }
}
