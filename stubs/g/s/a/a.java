// Stand-in for the obfuscated download library's task (FileDownloader's BaseDownloadTask), which
// is not served: downloads one URL into one file with OkHttp on a background thread and reports
// to its listener (g.s.a.i_2 / g.s.a.g_2) on the main thread. The file is written as
// "<path>.temp" and renamed to the path when complete.
package g.s.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import g.s.a.i0.b;
import g.s.a.i0.d_2;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class a {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** Target paths of the tasks now running. */
    private static final Set<String> RUNNING_PATHS = ConcurrentHashMap.newKeySet();
    /**
     * While true, a task without its own interval (X) reports progress at most every
     * HELD_BACK_INTERVAL_MS so the main thread is not flooded; r_2.d() turns it off.
     */
    static volatile boolean holdBackProgress = true;
    private static final long HELD_BACK_INTERVAL_MS = 10;


    private final r_2 downloader;
    private final String url;
    private String path;
    private i_2 listener;
    private int retryTimes;
    private long progressIntervalMs = -1;
    private boolean progressEnabled = true;

    private volatile boolean running;
    private volatile boolean paused;
    private volatile Call call;
    private volatile long soFar;
    private volatile long total;

    a(r_2 downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    /**
     * Sets the file the download is saved to.
     */
    public a j(String path) {
        this.path = path;
        return this;
    }

    /**
     * Minimum time in ms between two progress reports.
     */
    public a X(int intervalMs) {
        this.progressIntervalMs = intervalMs;
        return this;
    }

    /**
     * How often a failed download is tried again before the listener hears of the error.
     */
    public a P(int times) {
        this.retryTimes = times;
        return this;
    }

    public a Z(i_2 listener) {
        this.listener = listener;
        return this;
    }

    a setProgressEnabled(boolean enabled) {
        this.progressEnabled = enabled;
        return this;
    }

    /**
     * The file the download is saved to.
     */
    public String G() {
        return path;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts the download in the background. A task whose path another running task already
     * writes to is not started; its listener hears k (warn).
     */
    public void start() {
        if (running) {
            return;
        }
        if (path == null || !RUNNING_PATHS.add(path)) {
            post(() -> listener.k(this));
            return;
        }
        running = true;
        paused = false;
        post(() -> pending());
        EXECUTOR.execute(this::run);
    }

    /**
     * Stops the download; the listener hears the paused callback. The partial file is removed.
     */
    public void pause() {
        if (!running) {
            return;
        }
        paused = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private void run() {
        Throwable error = null;
        for (int attempt = 0; attempt <= retryTimes && !paused; attempt++) {
            try {
                download();
                error = null;
                break;
            } catch (Throwable e) {
                error = e;
            }
        }
        RUNNING_PATHS.remove(path);
        running = false;
        if (paused) {
            new File(path + ".temp").delete();
            post(this::paused);
        } else if (error != null) {
            Throwable failure = error;
            post(() -> listener.d(this, failure));
        } else {
            post(() -> listener.b(this));
        }
    }

    private void download() throws IOException {
        Request request = new Request.Builder().url(url).build();
        call = downloader.client.newCall(request);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new b(response.code(), url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty response for " + url);
            }
            total = body.contentLength();
            soFar = 0;
            File target = new File(path);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File temp = new File(path + ".temp");
            long interval = progressIntervalMs >= 0 ? progressIntervalMs : (holdBackProgress ? HELD_BACK_INTERVAL_MS : 0);
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException e) {
                        if (target.getParentFile() != null && target.getParentFile().getUsableSpace() < read) {
                            throw new d_2("no space left to save " + path, e);
                        }
                        throw e;
                    }
                    soFar += read;
                    long now = SystemClock.uptimeMillis();
                    if (progressEnabled && now - lastReport >= interval) {
                        lastReport = now;
                        long so = soFar;
                        long all = total;
                        post(() -> progress(so, all));
                    }
                }
            }
            if (total < 0) {
                total = soFar;
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move the download to " + path);
            }
        }
    }

    private void pending() {
        if (listener instanceof g_2) {
            ((g_2) listener).n(this, soFar, total);
        } else {
            listener.g(this, (int) soFar, (int) total);
        }
    }

    private void progress(long so, long all) {
        if (listener instanceof g_2) {
            ((g_2) listener).o(this, so, all);
        } else {
            listener.h(this, (int) so, (int) all);
        }
    }

    private void paused() {
        if (listener instanceof g_2) {
            ((g_2) listener).m(this, soFar, total);
        } else {
            listener.f(this, (int) soFar, (int) total);
        }
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            MAIN.post(runnable);
        }
    }
}
