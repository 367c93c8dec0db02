package app.core.log;

import android.util.Log;

/**
 * Writes entries from the given level up to the system log (logcat).
 */
public class ConsoleLogPrinter implements LogPrinter {
    private final LogLevel minLevel;

    public ConsoleLogPrinter(LogLevel minLevel) {
        this.minLevel = minLevel == null ? LogLevel.DEBUG : minLevel;
    }

    @Override
    public void print(LogLevel level, String tag, String message) {
        if (level.ordinal() >= minLevel.ordinal()) {
            Log.println(level.getPriority(), tag, message == null ? "null" : message);
        }
    }
}
