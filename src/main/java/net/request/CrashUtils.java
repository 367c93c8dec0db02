package net.request;

import java.io.PrintWriter;
import java.io.StringWriter;

import retrofit2.HttpException;

/**
 * Turns a request error into a report (a code and a text) for the error log. The report stays
 * pending until reset() drops it once it is logged.
 */
public class CrashUtils {
    private static Report lastReport;

    public static class Report {
        private final int code;
        private final String detail;

        Report(int code, String detail) {
            this.code = code;
            this.detail = detail;
        }

        /** HTTP status for a server error, -1 for any other error. */
        public int getCode() {
            return code;
        }

        public String getDetail() {
            return detail;
        }
    }

    public static synchronized Report getReport(Throwable throwable) {
        int code = throwable instanceof HttpException ? ((HttpException) throwable).code() : -1;
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        lastReport = new Report(code, writer.toString());
        return lastReport;
    }

    /** Whether a report is pending, i.e. built and not yet reset. */
    public static synchronized boolean isEnabled() {
        return lastReport != null;
    }

    public static synchronized void reset() {
        lastReport = null;
    }
}
