package app.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work to the main (UI) thread.
 */
public class MainThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Queues the task on the main looper, also when called from the main thread.
     */
    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
