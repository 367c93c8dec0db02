// Stand-in for the obfuscated download library's listener with long byte counts
// (FileDownloader's FileDownloadLargeFileListener), which is not served. g.s.a.a calls the long
// variants m/n/o for it instead of f/g/h.
package g.s.a;

public abstract class g_2 extends i_2 {

    /**
     * Waiting to start.
     */
    public abstract void n(a task, long soFarBytes, long totalBytes);

    /**
     * Bytes received so far.
     */
    public abstract void o(a task, long soFarBytes, long totalBytes);

    /**
     * Stopped by pause().
     */
    public abstract void m(a task, long soFarBytes, long totalBytes);

    @Override
    public final void g(a task, int soFarBytes, int totalBytes) {
        n(task, soFarBytes, totalBytes);
    }

    @Override
    public final void h(a task, int soFarBytes, int totalBytes) {
        o(task, soFarBytes, totalBytes);
    }

    @Override
    public final void f(a task, int soFarBytes, int totalBytes) {
        m(task, soFarBytes, totalBytes);
    }
}
