package app.core.log;

/**
 * An output of {@link ErrorReporter}: each entry is handed to every printer, which writes it if
 * its level is high enough.
 */
public interface LogPrinter {
    void print(LogLevel level, String tag, String message);
}
