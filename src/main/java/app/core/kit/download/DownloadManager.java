package app.core.kit.download;

import java.io.File;

import g.s.a.a;
import g.s.a.g_2;
import g.s.a.r_2;

/**
 * Downloads one file (a word's audio, an update package) into a folder through the download
 * library, reporting progress in percent and the outcome on the main thread.
 */
public final class DownloadManager {

    private DownloadManager() {
    }

    /**
     * Starts downloading url to dir/fileName; the returned task can be paused.
     */
    public static a download(String url, String dir, String fileName, final DownloadCallback callback) {
        a task = r_2.e().c(url)
                .j(new File(dir, fileName).getPath())
                .Z(new g_2() {
                    @Override
                    public void n(a task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    public void o(a task, long soFarBytes, long totalBytes) {
                        // The size is unknown (not positive) when the server sends none.
                        if (totalBytes > 0) {
                            callback.onProgress((int) (soFarBytes * 100 / totalBytes));
                        }
                    }

                    @Override
                    public void m(a task, long soFarBytes, long totalBytes) {
                        // Paused by its owner: nothing to report.
                    }

                    @Override
                    public void b(a task) {
                        callback.onProgress(100);
                        callback.onSuccess();
                    }

                    @Override
                    public void d(a task, Throwable e) {
                        callback.onFailure(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void k(a task) {
                        // The same file is already being downloaded; that download reports.
                    }
                });
        task.start();
        return task;
    }

    /**
     * Progress in percent, then success or failure. onSuccess and onFailure hand on to onComplete
     * and onError, so either name can be overridden.
     */
    public abstract static class DownloadCallback {
        public abstract void onProgress(int progress);

        public void onSuccess() {
            onComplete();
        }

        public void onComplete() {
        }

        public void onFailure(String error) {
            onError(error);
        }

        public void onError(String error) {
        }
    }
}
