package lib.app.framework.util;

import android.app.Application;

import app.oss.AppContextHolder;

/**
 * First step of the start-up: hands the application to the utilities that need a context
 * without being given one (they read it from {@link AppContextHolder}).
 */
public class UtilsInitializer {
    private static final UtilsInitializer INSTANCE = new UtilsInitializer();

    public static UtilsInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        AppContextHolder.Companion.setApplicationContext(application);
    }
}
