package base.core.report.log;

import android.text.TextUtils;

import app.core.log.ErrorReporter;
import app.core.log.LogLevel;

/**
 * The exam logs: errors (module, error code, content), events (module, event key, state, page,
 * content), oral-evaluation runs (module, engine, request id, oral type, state) and page-load
 * reports. They are the entries meant for the log service's error, event and oral-eval stores;
 * here they are kept in the app's log ({@link ErrorReporter}), where the log screen and the
 * feedback attachment read them. A state "0" (failed) makes the entry an error.
 * <p>
 * Reached as {@code ExamLogger.getInstance()}, {@code ExamLogger.Companion.getInstance()} or,
 * from Kotlin, {@code ExamLogger.instance}.
 */
public class ExamLogger {
    public static final ExamLogger instance = new ExamLogger();
    public static final Companion Companion = new Companion();

    private final ErrorLog logger = new ErrorLog();

    private ExamLogger() {
    }

    public static ExamLogger getInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {
        }

        public ExamLogger getInstance() {
            return instance;
        }
    }

    /**
     * The error log: entries of a module with an error code.
     */
    public ErrorLog getLogger() {
        return logger;
    }

    public static final class ErrorLog {
        private ErrorLog() {
        }

        public void log(String moduleKey, String errorCode, String content) {
            ErrorReporter.log(LogLevel.ERROR.getLevel(), moduleKey, fields("errorCode", errorCode, "content", content));
        }
    }

    public void logError(String moduleKey, String errorCode, String content) {
        logger.log(moduleKey, errorCode, content);
    }

    /**
     * An error about a resource (a media url or file path).
     */
    public void logError(String moduleKey, String errorCode, String content, String path) {
        ErrorReporter.log(LogLevel.ERROR.getLevel(), moduleKey,
                fields("errorCode", errorCode, "content", content, "path", path));
    }

    public void reportError(String moduleKey, String errorCode, String content) {
        logError(moduleKey, errorCode, content);
    }

    public void report(String moduleKey, String errorCode, String content) {
        logError(moduleKey, errorCode, content);
    }

    /**
     * A page-load report: state "1" loaded, "0" failed (an error entry).
     */
    public void report(String moduleKey, String eventKey, String content, String url, String state) {
        ErrorReporter.log(levelOf(state), moduleKey,
                fields("eventKey", eventKey, "state", state, "url", url, "content", content));
    }

    public void logEvent(String moduleKey, String eventKey, String content) {
        ErrorReporter.log(LogLevel.INFO.getLevel(), moduleKey, fields("eventKey", eventKey, "content", content));
    }

    public void logEvent(String moduleKey, String eventKey, String content, String pagePath, String state) {
        ErrorReporter.log(levelOf(state), moduleKey,
                fields("eventKey", eventKey, "state", state, "pagePath", pagePath, "content", content));
    }

    public void logOralEvaluate(String moduleKey, String engineType, String requestId, String oralType, String state) {
        ErrorReporter.log(levelOf(state), moduleKey,
                fields("engineType", engineType, "reqId", requestId, "oralType", oralType, "state", state));
    }

    private static String levelOf(String state) {
        return ("0".equals(state) ? LogLevel.ERROR : LogLevel.INFO).getLevel();
    }

    /**
     * "key: value" lines of the given pairs, leaving out empty values.
     */
    private static String fields(String... keyValues) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (TextUtils.isEmpty(keyValues[i + 1])) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(keyValues[i]).append(": ").append(keyValues[i + 1]);
        }
        return builder.toString();
    }
}
