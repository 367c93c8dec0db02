package app.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

/**
 * App-level actions around installing an update: the activity on top (to show dialogs from
 * non-UI code), the forced-upgrade notice and leaving the app. {@link #init} runs at start-up.
 */
public class ApkInstallManager {
    private static final ApkInstallManager INSTANCE = new ApkInstallManager();

    private Application application;

    public static ApkInstallManager getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        INSTANCE.application = application;
        ActivityTracker.init(application);
    }

    public Activity getTopActivity() {
        return ActivityTracker.getTopActivity();
    }

    /**
     * A forced upgrade that could not be installed: the user can only leave the app, since this
     * version may no longer be used.
     */
    public void showForceUpgradeDialog() {
        Activity activity = getTopActivity();
        if (activity == null || activity.isFinishing()) {
            exitApp();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("版本更新")
                .setMessage("当前版本已停止使用，请安装新版本后再使用")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> exitApp())
                .show();
    }

    /** Closes every screen of the app. */
    public void exitApp() {
        ActivityTracker.finishAll();
    }
}
