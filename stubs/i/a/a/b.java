// Stand-in for an obfuscated overlay-permission helper library, which is not identified or
// served: opens the system screen where the user lets this app draw over other apps
// (SYSTEM_ALERT_WINDOW). The caller re-checks the permission when it resumes.
package i.a.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class b {

    /**
     * Opens the overlay-permission settings of this app (the app details screen before Android 6,
     * where the permission is granted at install).
     */
    public static void c(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }
}
