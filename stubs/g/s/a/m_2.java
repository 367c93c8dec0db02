// Stand-in for the obfuscated download library's task group (FileDownloader's
// FileDownloadQueueSet), which is not served: runs a list of tasks (g.s.a.a) one after another
// with one shared listener.
package g.s.a;

import java.util.ArrayList;
import java.util.List;

public class m_2 {

    private final i_2 listener;
    private final List<a> tasks = new ArrayList<>();
    private boolean progressEnabled = true;
    private int retryTimes;

    public m_2(i_2 listener) {
        this.listener = listener;
    }

    /**
     * No progress callbacks for the tasks of this group.
     */
    public void a() {
        progressEnabled = false;
    }

    /**
     * How often each task retries a failed download.
     */
    public void c(int times) {
        retryTimes = times;
    }

    /**
     * The tasks to run, in order.
     */
    public void b(List<a> list) {
        tasks.clear();
        tasks.addAll(list);
    }

    /**
     * Starts the first task; each following task starts when the one before it has completed or
     * failed. A pause stops the group.
     */
    public void e() {
        startAt(0);
    }

    private void startAt(int index) {
        if (index >= tasks.size()) {
            return;
        }
        a task = tasks.get(index);
        task.P(retryTimes).setProgressEnabled(progressEnabled).Z(new i_2() {
            @Override
            public void g(a t, int soFarBytes, int totalBytes) {
                listener.g(t, soFarBytes, totalBytes);
            }

            @Override
            public void h(a t, int soFarBytes, int totalBytes) {
                listener.h(t, soFarBytes, totalBytes);
            }

            @Override
            public void f(a t, int soFarBytes, int totalBytes) {
                listener.f(t, soFarBytes, totalBytes);
            }

            @Override
            public void b(a t) {
                listener.b(t);
                startAt(index + 1);
            }

            @Override
            public void d(a t, Throwable e) {
                listener.d(t, e);
                startAt(index + 1);
            }

            @Override
            public void k(a t) {
                listener.k(t);
                startAt(index + 1);
            }
        });
        task.start();
    }
}
