package app.base.env;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registered environments by name ({@link #configsMap}, filled at start-up by AppInitializer)
 * and the one in effect. {@link #setEnvironment} picks it at start-up, {@link #switchTo} when the
 * Flutter side moves the app to another host.
 */
public class EnvironmentManager {
    private static final EnvironmentManager INSTANCE = new EnvironmentManager();

    public final Map<String, EnvironmentConfig> configsMap = new LinkedHashMap<>();

    private EnvironmentConfig environment;

    public static EnvironmentManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the named environment current. A name that was never registered is ignored, so the
     * current environment stays.
     */
    public void setEnvironment(String envName) {
        EnvironmentConfig config = configsMap.get(envName);
        if (config == null) {
            Log.w("EnvironmentManager", "unknown environment: " + envName);
            return;
        }
        environment = config;
    }

    public void switchTo(String envName) {
        setEnvironment(envName);
    }

    public EnvironmentConfig getEnvironment() {
        return environment;
    }
}
