// Stand-in for the obfuscated download library's entry point (FileDownloader's FileDownloader),
// which is not served: creates download tasks (g.s.a.a) that fetch a URL into a file with OkHttp.
package g.s.a;

import okhttp3.OkHttpClient;

public class r_2 {

    private static final r_2 INSTANCE = new r_2();

    final OkHttpClient client = new OkHttpClient();

    public static r_2 e() {
        return INSTANCE;
    }

    /**
     * A new task for url; set its target path (j) before start().
     */
    public a c(String url) {
        return new a(this, url);
    }

    /**
     * Progress is not held back to spare the UI thread: every progress step of every task is
     * delivered (tasks still honour their own minimum interval, X).
     */
    public static void d() {
        a.holdBackProgress = false;
    }
}
