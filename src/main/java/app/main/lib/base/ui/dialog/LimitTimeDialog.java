package app.main.lib.base.ui.dialog;

import java.util.Locale;

/**
 * Time-limit display: formats the remaining seconds of a countdown.
 */
public final class LimitTimeDialog {

    private LimitTimeDialog() {
    }

    /**
     * Seconds as "mm:ss"; negative values count as 0.
     */
    public static String getTimeStr(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
