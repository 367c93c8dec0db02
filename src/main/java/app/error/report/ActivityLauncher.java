package app.error.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens an activity of this app by class, with optional extras.
 */
public class ActivityLauncher {

    public static void start(Context context, Class<? extends Activity> target) {
        start(context, target, null);
    }

    /**
     * The extras are copied into the intent. A context that is not an activity (application,
     * service) gets FLAG_ACTIVITY_NEW_TASK, which Android requires there.
     */
    public static void start(Context context, Class<? extends Activity> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, Class<? extends Activity> target) {
        start(context, target, null);
    }
}
