package app.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lib.common.device.ApkInstaller;


/**
 * Connectivity checks against the system ConnectivityManager. {@link #init(Context, float)} runs
 * at start-up (AppInitializer).
 */
public class NetworkUtils {

    private static Context appContext;

    /**
     * Keeps the application context for the checks. The start-up code also passes a float (360);
     * the checks don't need it.
     */
    public static void init(Context context, float value) {

        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable() {
        Context context = appContext != null ? appContext : ApkInstaller.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }
}
