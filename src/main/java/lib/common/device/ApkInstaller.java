package lib.common.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

import app.oss.AppContextHolder;


/**
 * Device and app facts (version, model, ids, screen density), APK install and main-thread posting.
 * {@link #init(Context)} must run first (AppInitializer does it at start-up).
 */
public class ApkInstaller {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static Context appContext;
    private static String mac;
    private static String versionName;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The application context; before init it is the one the first start-up step stored in
     * AppContextHolder.
     */
    public static Context getContext() {
        if (appContext == null) {
            appContext = AppContextHolder.Companion.getApplicationContext();
        }
        return appContext;
    }

    /**
     * Reads the values that are sent with every SDK call (MAC, app version) once, so later getters
     * return the cached values.
     */
    public static void prepare() {
        mac = readMac();
        versionName = readVersionName();
    }

    /**
     * The app's version name, e.g. "3.2.0"; "" when the package cannot be read.
     */
    public static String getVersion() {
        if (versionName == null) {
            versionName = readVersionName();
        }
        return versionName;
    }

    public static String getVersionName() {
        return getVersion();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Android release, e.g. "13".
     */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Device model, e.g. "Pixel 6".
     */
    public static String getMachine() {
        return Build.MODEL;
    }

    /**
     * The MAC address of the wlan0 interface as "aa:bb:cc:dd:ee:ff"; "" when the system does not
     * expose it.
     */
    public static String getMac() {
        if (mac == null) {
            mac = readMac();
        }
        return mac;
    }

    /**
     * The device's Android id, stable for this app on this device.
     */
    public static String getUdid() {
        Context context = getContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getUniquePhoneId() {
        return getUdid();
    }

    /**
     * The distribution channel from the manifest meta-data "CHANNEL"; "" when none is set.
     */
    public static String getChannel() {
        Context context = getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int dp2px(int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    /**
     * Seconds as "mm:ss", e.g. 65 gives "01:05"; minutes go past 59 for long durations.
     */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Opens the system installer for the APK at path, shared through the app's FileProvider
     * ("&lt;package&gt;.provider").
     */
    public static void install(String path) {
        Context context = getContext();
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Runs the task now when on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    private static String readVersionName() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String readMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
