// Stand-in for the obfuscated download library's listener (FileDownloader's FileDownloadListener),
// which is not served. g.s.a.a calls it on the main thread with int byte counts;
// g_2 is the variant with long counts.
package g.s.a;

public abstract class i_2 {

    /**
     * Waiting to start.
     */
    public abstract void g(a task, int soFarBytes, int totalBytes);

    /**
     * Bytes received so far.
     */
    public abstract void h(a task, int soFarBytes, int totalBytes);

    /**
     * Stopped by pause().
     */
    public abstract void f(a task, int soFarBytes, int totalBytes);

    /**
     * The file is complete at the task's path.
     */
    public abstract void b(a task);

    /**
     * The download failed (after the retries); see g.s.a.i0 for the typed errors.
     */
    public abstract void d(a task, Throwable e);

    /**
     * The same task (same target path) is already running; this start was ignored.
     */
    public abstract void k(a task);
}
