/*
 * Hosts a Flutter screen on a cached engine and connects it to native behaviour through EventBus
 * messages and FlutterBridge events. startWithRoute packs the engine id and the start route into
 * the Intent, and onPostResume sends that route to Flutter once. onEventMainThread handles
 * back-press control, orientation, APK install and task-finished messages. APK installation runs
 * through checkAndInstall, onRequestPermissionsResult and onActivityResult, which share
 * installApkPath, forceUpgrade and unknownSourcesDenied so that each step can resume the same
 * install.
 */
package com.galvafen.primary.student.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.tencent.bugly.R;

import lib.common.device.ApkInstaller;
import app.event.EventMessage;
import app.event.EventTracker;
import app.feedback.callback.FlutterHost;
import app.feedback.presenter.FeedbackBasePresenter;
import app.flutter.bridge.FlutterBridge;
import core.app.framework.widget.helper.ToastUtils;
import app.base.util.ApkInstallManager;
import app.core.framework.util.PermissionUtils;

import io.flutter.embedding.android.FlutterFragmentActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Flutter页面
 *
 */
public class FlutterAppActivity extends FlutterFragmentActivity implements FlutterHost {
    /**
     * 是否能返回
     */
    public boolean canGoBack = true;

    /**
     * Path from the last "install_apk" message, kept so that the permission and settings callbacks
     * can retry the same install.
     */
    public String installApkPath;

    public boolean forceUpgrade;

    /**
     * unknownSourcesDenied becomes true after the first refusal of install permission and stops
     * further requests; routeInitialized makes onPostResume send the start route only once per
     * instance.
     */
    public boolean unknownSourcesDenied,routeInitialized;


    public static void start(Context context) {
        startWithRoute(context, "/page_home");
    }

    public static void startWithRoute(Context context, String route) {
        // The Flutter embedding reads cached_engine_id to reuse the engine cached as
        // "engine_study". With destroy_engine_with_activity false, it leaves that engine alive
        // when this activity is destroyed. extra_route is read here in onPostResume.
        context.startActivity(
                new Intent(context, FlutterAppActivity.class)
                        .putExtra("cached_engine_id", "engine_study")
                        .putExtra("extra_route", route)
                        .putExtra("destroy_engine_with_activity", false)
        );
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public com.trello.rxlifecycle3.LifecycleProvider<?> getEngineProvider() {

        return null;
    }

    @Override
    public String getModuleName() {
        // Matches the cached engine id passed in startWithRoute.
        return "engine_study";
    }

    public void installApk(String path) {
        ApkInstaller.install(path);
    }

    public final void checkAndInstall(String path){
        try {
            // An empty or null path is ignored, which also covers onActivityResult arriving before
            // any install message set the path.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // From Android O, a granted unknown-sources permission installs at once. While
            // unknownSourcesDenied is false, a request with code 690 is made. Once it is true, a
            // forced upgrade shows its dialog and an optional one finishes this activity. Older
            // versions install directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    installApk(path);
                } else if (!unknownSourcesDenied) {
                    ToastUtils.showToast(com.galvafen.primary.student.R.string.no_manage_un_sources);
                    PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 690);
                } else {
                    // 是否是强制升级
                    if (forceUpgrade) {
                        ApkInstallManager.getInstance().showForceUpgradeDialog();
                    } else {
                        finish();
                    }
                }
            } else {
                installApk(path);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 321 is the return from the unknown-sources settings screen. By then
        // unknownSourcesDenied is true, so if permission is still missing, checkAndInstall goes to
        // the force-upgrade dialog or to finish instead of asking again.
        if (requestCode == 321) {
            //处理安装未知来源返回的Result
            checkAndInstall(installApkPath);
        }
    }

    @Override
    public void onBackPressed() {
        // While canGoBack is false, back presses are forwarded to Flutter as an onBackPressed
        // route event instead of closing the activity.
        if (canGoBack) {
            super.onBackPressed();
        } else {
            FlutterBridge.sendRouteEvent("onBackPressed",null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.gyf.immersionbar.ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .statusBarColor(com.galvafen.primary.student.R.color.colorPrimary)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.3f)
                .init();

        if (this instanceof j.a.d.b.j.b){
            ((j.a.d.b.j.b) this).m();
        }

        // 注册EventBus
        EventTracker.register(this);
        new FeedbackBasePresenter(this).onDetach();
        // The task label and icon are set immediately below and set again 2000 ms later through a
        // Handler created on this thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FlutterAppActivity.this.setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name), BitmapFactory.decodeResource(getResources(), com.galvafen.primary.student.R.drawable.ic_launcher)));
            }
        },2000);
        this.setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name), BitmapFactory.decodeResource(getResources(), com.galvafen.primary.student.R.drawable.ic_launcher)));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventTracker.unregister(this);
        // Flutter is told of the destruction after EventBus is unregistered, so no further
        // messages reach this instance.
        FlutterBridge.sendRouteEvent("onDestroy",null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getAction()) {
            case "backPressed":
                // Unlike a hardware back press, this closes the screen without checking canGoBack.
                super.onBackPressed();
                break;
            case "canBack":
                // The data must be a Boolean; it decides how onBackPressed behaves from then on.
                canGoBack = (Boolean) event.getData();
                break;
            case "orientation":
                // "sensor" enables free rotation; any other value, null included, locks the screen
                // to portrait.
                if ("sensor".equals((String) event.getData())) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case "install_apk":
                // The JSON must hold "path" and "forceUpgrade"; a missing key throws, the error is
                // printed and the message is ignored.
                JSONObject json = (JSONObject)event.getData();
                try {
                    installApkPath = json.getString("path");
                    forceUpgrade = json.getBoolean("forceUpgrade");
                    checkAndInstall(installApkPath);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "finished_task":
                FlutterBridge.sendMethodEvent("finishedHomeworkTask",null);
                break;
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs on the first resume only and sends the route from the Intent, which is null if the
        // activity was started without one.
        if (!routeInitialized){
            routeInitialized = true;
            String route = getIntent().getStringExtra("extra_route");
            Logger.d("route:"+route);
            FlutterBridge.sendRouteEvent("setInitRoute",route);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 690) {
            // A grant installs the stored path. A denial opens the system unknown-sources settings
            // on Android O and later, but only the first time, because unknownSourcesDenied is
            // then set.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installApk(installApkPath);
            } else {
                if (!unknownSourcesDenied) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //当权限被拒绝后，弹出到设置中的安装未知应用
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        startActivityForResult(intent, 321);
                    }
                }
                unknownSourcesDenied = true;
            }
        }
    }
}
