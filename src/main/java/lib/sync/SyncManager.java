package lib.sync;

import app.base.env.EnvironmentConfig;
import app.core.AppConfigManager;

/**
 * Keeps the app's configuration on the environment in effect after the Flutter side moved the
 * app to another host. {@link #reset} (a user change) forgets the last sync.
 */
public class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    private EnvironmentConfig synced;

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param environment the environment in effect
     * @param config      the configuration the app runs with, taken when no environment is given
     */
    public synchronized void sync(EnvironmentConfig environment, EnvironmentConfig config) {
        EnvironmentConfig target = environment != null ? environment : config;
        if (target == null || target == synced) {
            return;
        }
        if (!target.getEnvName().equals(AppConfigManager.getInstance().getEnvironment())) {
            AppConfigManager.getInstance().setEnvironment(target.getEnvName());
        }
        synced = target;
    }

    public synchronized void reset() {
        synced = null;
    }
}
