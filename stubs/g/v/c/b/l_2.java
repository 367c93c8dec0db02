// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: no X5 core is
// ever present, so pages render in Android's own WebView.
package g.v.c.b;

/** Obfuscated X5 TbsListener: hears core download (a), install (b) and init (c) progress. */
public interface l_2 {
    void a(int progress);

    void b(int progress);

    void c(int progress);
}
