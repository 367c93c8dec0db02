// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: no X5 core is
// ever present, so pages render in Android's own WebView.
package g.v.c.b;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.Map;

/** Obfuscated name of X5's QbSdk, as SdkInitializer calls it. */
public class d_2 extends QbSdk {

    /** Obfuscated X5 PreInitCallback: a = view init finished (isX5), b = core init finished. */
    public interface f_2 {
        void a(boolean isX5);

        void b();
    }

    /** Initial settings of the engine. */
    public static void F(Map<String, Object> map) {
        initSettings(map);
    }

    /** Whether a core may be downloaded over mobile data; no core is ever downloaded. */
    public static void R(boolean allowed) {
    }

    /** The listener of core download, install and init progress; no such progress ever comes. */
    public static void T(l_2 tbsListener) {
    }

    /**
     * Initialises the engine: the system WebView is ready at once, so the callback hears the core
     * init finished and then that the view is not X5.
     */
    public static void G(Context context, f_2 callback) {
        coreInited = true;
        if (callback != null) {
            callback.b();
            callback.a(isX5Core());
        }
    }

    /** Drops a downloaded core; there never is one, so the engine stays as it is. */
    public static void P(Context context) {
    }
}
