package lib.common.framework.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the app's open activities; an activity leaves it when it finishes.
 */
public final class AppManager {
    private static final Stack<Activity> ACTIVITIES = new Stack<>();

    private AppManager() {
    }

    public static synchronized void removeActivity(Activity activity) {
        if (activity != null) {
            ACTIVITIES.remove(activity);
        }
    }
}
