// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: no X5 core is
// ever present, so pages render in Android's own WebView.
package g.v.c.b;

import android.content.Context;

/** Obfuscated name of X5's TbsDownloader. */
public class j_2 {

    /**
     * Starts downloading an X5 core. None can be had, so nothing is downloaded and the listener
     * hears nothing; pages keep using the system WebView.
     */
    public static void E(Context context) {
    }
}
