package app.core.log;

import android.content.Context;
import android.util.Log;

import com.galvafen.android.lib.base.model.LogData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's log: every entry goes to the added printers (the console) and to the file printer,
 * whose entries the log screen and the feedback attachment read back. Entries are written with a
 * level, a tag (the module) and a message; "report" entries are errors worth sending with
 * feedback. The console printers only print while the reporter is in debug mode.
 * <p>
 * Set up once at start (AppInitializer) through {@link #instance}; logging itself is static.
 */
public final class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();

    private final List<LogPrinter> printers = new CopyOnWriteArrayList<>();
    private volatile FileLogPrinter filePrinter;
    private volatile boolean debug;

    private ErrorReporter() {
    }

    public void addPrinter(LogPrinter printer) {
        if (printer != null) {
            printers.add(printer);
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setFilePrinter(FileLogPrinter filePrinter) {
        this.filePrinter = filePrinter;
    }

    private void print(LogLevel level, String tag, String message) {
        if (debug) {
            for (LogPrinter printer : printers) {
                printer.print(level, tag, message);
            }
        }
        FileLogPrinter file = filePrinter;
        if (file != null) {
            file.print(level, tag, message);
        }
    }

    // ---- writing ----

    public static void log(String tag, String message) {
        instance.print(LogLevel.INFO, tag, message);
    }

    /**
     * level is the level letter ("D", "I", "W", "E", see {@link LogLevel#getLevel()}).
     */
    public static void log(String level, String tag, String message) {
        instance.print(LogLevel.of(level), tag, message);
    }

    /**
     * As {@link #log(String, String, String)}; a non-empty extra is added on a line of its own.
     */
    public static void log(String level, String tag, String message, String extra) {
        instance.print(LogLevel.of(level), tag, extra == null || extra.isEmpty() ? message : message + "\n" + extra);
    }

    public static void info(String tag, String message) {
        instance.print(LogLevel.INFO, tag, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void logWarning(String tag, String message) {
        instance.print(LogLevel.WARN, tag, message);
    }

    public static void logError(String tag, String message) {
        instance.print(LogLevel.ERROR, tag, message);
    }

    /**
     * An error with the throwable's stack trace under the message.
     */
    public static void logError(String tag, String message, Throwable throwable) {
        instance.print(LogLevel.ERROR, tag, withStack(message, throwable));
    }

    public static void error(String tag, String message, Throwable throwable) {
        logError(tag, message, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        logError(tag, message, throwable);
    }

    public static void report(String tag, String message) {
        instance.print(LogLevel.ERROR, tag, message);
    }

    public static void report(String tag, Throwable throwable) {
        instance.print(LogLevel.ERROR, tag, Log.getStackTraceString(throwable));
    }

    public static void reportError(String tag, String message, Throwable throwable) {
        logError(tag, message, throwable);
    }

    private static String withStack(String message, Throwable throwable) {
        return throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable);
    }

    // ---- reading ----

    /**
     * The kept entries of the day daysAgo days back (0 = today), newest first; with a search text
     * only the entries containing it.
     */
    public static List<LogData> queryLogs(String search, int daysAgo) {
        FileLogPrinter file = instance.filePrinter;
        return file == null ? new ArrayList<>() : file.query(search, daysAgo);
    }

    /**
     * Every kept entry, newest first.
     */
    public static List<LogData> getLogs(Context context) {
        FileLogPrinter file = instance.filePrinter;
        return file == null ? new ArrayList<>() : file.getAll();
    }

    public static void clearLogs() {
        FileLogPrinter file = instance.filePrinter;
        if (file != null) {
            file.clear();
        }
    }
}
