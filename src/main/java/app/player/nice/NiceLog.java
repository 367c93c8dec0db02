/*
 * Logging for the player: debug messages are discarded, and errors go to Android's log under a
 * fixed tag.
 */
package app.player.nice;

import android.util.Log;

public class NiceLog {
    private static final String TAG = "NiceVideoPlayer";

    public static void logDebug(String msg) {
    }

    public static void logError(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

}
