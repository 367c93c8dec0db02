package app.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.core.log.LogLevel;

/**
 * Build-wide settings of the base library: whether this is a debug build, the log level that
 * follows from it, and whether web pages may be debugged. {@link #init} runs at start-up.
 */
public class BaseLibrary {
    private static final BaseLibrary INSTANCE = new BaseLibrary();

    private boolean debug;
    private boolean webDebugMode;

    public static BaseLibrary getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Debug builds log everything; release builds from INFO up. */
    public LogLevel getLogLevel() {
        return debug ? LogLevel.DEBUG : LogLevel.INFO;
    }

    public void setWebDebugMode(boolean webDebugMode) {
        this.webDebugMode = webDebugMode;
    }

    public boolean isWebDebugMode() {
        return webDebugMode;
    }
}
