/*
 * On process start, sets up shared utilities and app-wide configuration in every case, then sets
 * up the remaining SDKs only when the cached "agree_privacy" flag is true.
 */
package com.galvafen.primary.student.application;

import com.galvafen.xyframework.base.BaseApplication;

import app.cache.CacheHolder;
import lib.app.framework.util.UtilsInitializer;
import app.config2.AppInitializer;
import app.config2.SdkInitializer;

/**
 * 自定义MyApplication
 */
public class MyApplication extends BaseApplication {

    public final void initSdks() {
        UtilsInitializer.getInstance().init(this);
        AppInitializer.Companion.getInstance2().initApp(this);

        // Boolean.TRUE.equals treats a missing (null) flag the same as false, so SDK setup is
        // skipped until the flag has been stored as true.
        Boolean isAgreePrivacy = CacheHolder.manager.getInstance().getBoolean("agree_privacy");
        if (Boolean.TRUE.equals(isAgreePrivacy)) {
            SdkInitializer.Companion.getInstance().init(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSdks();
    }
}
