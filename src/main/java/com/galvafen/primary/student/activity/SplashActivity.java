/*
 * Entry screen that registers the app with the WeChat SDK and makes the main flow wait for privacy
 * consent. initView goes straight to enterMainFlow when the cached "agree_privacy" flag is true.
 * Otherwise a non-cancelable AgreementDialog decides, and only acceptance stores the flag and runs
 * SdkInitializer before continuing.
 */
package com.galvafen.primary.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvafen.primary.student.R;
import com.galvafen.xyframework.base.BaseActivity;
import com.galvafen.xyframework.base.BaseApplication;

import app.cache.CacheHolder.CacheManager;
import app.core.AppConfigManager;
import app.dialog.AgreementDialog;
import app.error.report.StoragePaths;
import core.app.framework.widget.helper.ToastUtils;
import app.config2.SdkInitializer;

/**
 * 闪屏页面
 *
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void initData() {
        // The API is registered once here and again from the receiver each time the WeChat refresh
        // broadcast arrives.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ToastUtils.showToast("将app注册到微信");
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    public void initView() {
        // Only an exact Boolean.TRUE counts; a missing or false value shows the dialog.
        Boolean agree = CacheManager.Companion.getInstance().get("agree_privacy");
        if (Boolean.TRUE.equals(agree)) {
            enterMainFlow();
        } else {
            AgreementDialog agreementDialog = new AgreementDialog();
            agreementDialog.setOnAgreeListener(this::onPrivacyResult);
            // The dialog is not cancelable, so it can only be left through its agree or decline
            // result.
            agreementDialog.setCancelable(false);
            agreementDialog.show(getSupportFragmentManager(), SplashActivity.class.getName());
        }
    }

    private void onPrivacyResult(boolean agree) {
        if (agree) {
            CacheManager.Companion.getInstance().put("agree_privacy", Boolean.TRUE);
            SdkInitializer.Companion.getInstance().init(AppConfigManager.Companion.getInstance().getApplication());

            enterMainFlow();
        } else {
            // Declining closes the splash screen without saving anything, so the dialog appears
            // again on the next launch.
            finish();
        }
    }

    public final void enterMainFlow() {
        // Storage folders are created first, then the Flutter host opens at its home route and the
        // splash screen is finished, so back does not return here.
        StoragePaths.initDirs(BaseApplication.getInstance());
        FlutterAppActivity.start(this);
        finish();
    }
}
