package app.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in start order, from the lifecycle callbacks registered by
 * {@link #init} at start-up; the last one is the top activity.
 */
public class ActivityTracker {
    private static final List<Activity> activities = new ArrayList<>();
    private static Application registeredOn;

    public static synchronized void init(Application application) {
        if (registeredOn == application) {
            return;
        }
        registeredOn = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ActivityTracker.class) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A resumed activity is on top, whatever order the activities were created in.
                synchronized (ActivityTracker.class) {
                    if (activities.remove(activity)) {
                        activities.add(activity);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityTracker.class) {
                    activities.remove(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every live activity, the top one first. */
    public static synchronized void finishAll() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
