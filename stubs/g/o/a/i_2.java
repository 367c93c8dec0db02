// Stand-in for the obfuscated status-bar library (an ImmersionBar-style builder), which is not
// served: sets the status-bar colour and icon shade, fitsSystemWindows and the title-bar inset of
// an activity or dialog window through Android's Window API. Settings take effect in G().
package g.o.a;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

public class i_2 {

    private final Window window;
    private final View root;

    private Integer statusBarColorRes;
    private boolean darkFont;
    private float darkFontAlpha;
    private Boolean fitsSystemWindows;
    private int titleBarId = View.NO_ID;
    private boolean keyboardEnable;

    private i_2(Window window, View root) {
        this.window = window;
        this.root = root;
    }

    /**
     * Settings for an activity's window.
     */
    public static i_2 u0(Activity activity) {
        return new i_2(activity.getWindow(), activity.getWindow().getDecorView());
    }

    /**
     * Settings for a dialog fragment's window (call once its dialog exists, e.g. in onStart).
     */
    public static i_2 v0(DialogFragment fragment) {
        Dialog dialog = fragment.getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        return new i_2(window, window == null ? null : window.getDecorView());
    }

    /**
     * Releases what the builder keeps for the fragment's window. Nothing is kept between calls,
     * so there is nothing to release.
     */
    public static void f(DialogFragment fragment) {
    }

    /**
     * Whether the content root keeps out of the system bars.
     */
    public i_2 P(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /**
     * Status-bar colour from a colour resource.
     */
    public i_2 R(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    /**
     * Dark status-bar icons (for a light bar) or light ones.
     */
    public i_2 l0(boolean dark) {
        return m0(dark, 0f);
    }

    /**
     * Dark status-bar icons; where the system cannot draw dark icons (before Android 6) the bar
     * colour is darkened by alpha (0..1) instead, so light icons stay readable.
     */
    public i_2 m0(boolean dark, float alpha) {
        darkFont = dark;
        darkFontAlpha = alpha;
        return this;
    }

    /**
     * The view with this id is the title bar: it gets the status-bar height as extra top padding
     * and the content is laid out below the status bar.
     */
    public i_2 n0(int viewId) {
        titleBarId = viewId;
        return this;
    }

    /**
     * With true the window resizes for the soft keyboard; false keeps the window's own mode.
     */
    public i_2 p(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /**
     * Applies the settings to the window.
     */
    public void G() {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();

        View titleBar = titleBarId == View.NO_ID || root == null ? null : root.findViewById(titleBarId);
        int color = statusBarColorRes == null ? Color.TRANSPARENT
                : ContextCompat.getColor(window.getContext(), statusBarColorRes);
        if (titleBar != null) {
            // the content (title bar first) goes under the status bar, which shows the title bar
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if
 (titleBar.getTag(titleBarId) == null) {
                int inset = statusBarHeight();
                titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + inset,
                        titleBar.getPaddingRight(), titleBar.getPaddingBottom());
                ViewGroup.LayoutParams params = titleBar.getLayoutParams();
                if (params != null && params.height > 0) {
                    params.height += inset;
                    titleBar.setLayoutParams(params);
                }
                titleBar.setTag(titleBarId, Boolean.TRUE);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (darkFont && darkFontAlpha > 0) {
            color = blendWithBlack(color, darkFontAlpha);
        }
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);

        if (fitsSystemWindows != null) {
            View content = window.findViewById(android.R.id.content);
            if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                ((ViewGroup) content).getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            }
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private int statusBarHeight() {
        int id = window.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? window.getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    private static int blendWithBlack(int color, float alpha) {
        float keep = 1 - Math.max(0, Math.min(1, alpha));
        return Color.argb(Math.max(Color.alpha(color), (int) (alpha * 255)),
                (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
