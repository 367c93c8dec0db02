package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.util.Log;

import com.galvafen.android.lib.base.AppBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.BaseLibrary;
import app.base.env.EnvironmentConfig;
import app.base.env.EnvironmentManager;
import app.core.log.sls.SlsLoggerConfig;

/**
 * App-wide configuration: the application, the environment name chosen at start-up, the device
 * and app info the SDKs report, the signed-in user, the log upload settings and the pages visited.
 * Java callers reach it through {@link #Companion} as from a Kotlin companion object; the page
 * statistics go through {@link #pageStatistics}, the same holder.
 */
public class AppConfigManager {
    public static final Companion Companion = new Companion();
    public static final Companion pageStatistics = Companion;

    private static AppConfigManager instance;

    private Application application;
    private String environment;
    private boolean editMode;
    private boolean logEnabled;
    private int timeoutSeconds;
    private AppBaseInfo baseInfo;
    private String appKey;
    private boolean started;
    private String userId;
    private String schoolId;
    private boolean hintAudioEnabled;
    private boolean answerModeSwitchable;
    private final Map<String, SlsLoggerConfig> logConfigs = new HashMap<>();
    private final Map<String, Boolean> logEnabledByName = new HashMap<>();
    private final List<String> pagePaths = new ArrayList<>();
    private final Map<String, Long> pageStartTimes = new HashMap<>();

    /** The first call (from AppInitializer) hands over the application. */
    public static synchronized AppConfigManager getInstance(Context context) {
        AppConfigManager manager = getInstance();
        if (manager.application == null && context != null) {
            manager.application = (Application) context.getApplicationContext();
        }
        return manager;
    }

    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    public static final class Companion {
        private Companion() {
        }

        public AppConfigManager getInstance() {
            return AppConfigManager.getInstance();
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public AppConfigManager setEnvironment(String environment) {
        this.environment = environment;
        return this;
    }

    public String getEnvironment() {
        return environment;
    }

    public AppConfigManager setEditMode(boolean editMode) {
        this.editMode = editMode;
        return this;
    }

    public AppConfigManager setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public AppConfigManager setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }

    /** True in a debuggable build: the build in which test settings (environment, web debugging) apply. */
    public boolean isDebugMode() {
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isDebug() {
        return isDebugMode();
    }

    /** Web pages show and accept their address only while web debugging is on. */
    public boolean isDebugUrlEnabled() {
        return BaseLibrary.getInstance().isWebDebugMode();
    }

    /** The environment in effect, whose hosts and page URLs the app uses. */
    public EnvironmentConfig getConfig() {
        return EnvironmentManager.getInstance().getEnvironment();
    }

    /** The app and device info the SDKs report; set after consent (SdkInitializer). */
    public AppConfigManager configure(AppBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
        return this;
    }

    public void start(String appKey, boolean debug) {
        this.appKey = appKey;
        this.started = true;
        this.logEnabled = logEnabled || debug;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /** Hint audio on picture-description answers (question type 178). */
    public boolean isHintAudioEnabled() {
        return hintAudioEnabled;
    }

    public boolean isSupportedFeature() {
        return isHintAudioEnabled();
    }

    /** Whether the exam screen offers switching the answer mode. */
    public boolean canSwitchAnswerMode() {
        return answerModeSwitchable;
    }

    public void initEventLog(SlsLoggerConfig config, boolean enabled) {
        initLog("event", config, enabled);
    }

    public void initErrorLog(SlsLoggerConfig config, boolean enabled) {
        initLog("error", config, enabled);
    }

    public void initOralEvalLog(SlsLoggerConfig config, boolean enabled) {
        initLog("oral-eval", config, enabled);
    }

    private void initLog(String name, SlsLoggerConfig config, boolean enabled) {
        logConfigs.put(name, config);
        logEnabledByName.put(name, enabled);
        if (logEnabled) {
            Log.i("AppConfigManager", name + " log upload " + (enabled ? "on" : "off"));
        }
    }

    /** The Flutter pages visited, in order; the last 50 are kept. */
    public synchronized void addPagePath(String path) {
        pagePaths.add(path);
        if (pagePaths.size() > 50) {
            pagePaths.remove(0);
        }
    }

    public synchronized void startPage(String pageName) {
        pageStartTimes.put(pageName, SystemClock.elapsedRealtime());
    }

    /** Ends a page's visit and logs how long it was shown. */
    public synchronized void endPage(String pageName) {
        Long start = pageStartTimes.remove(pageName);
        if (start != null && logEnabled) {
            Log.i("page-statistics", pageName + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
