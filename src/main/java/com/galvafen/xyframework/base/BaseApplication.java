/*
 * Keeps a static handle to the running Application so code without a Context can reach it.
 * MultiDex is installed in attachBaseContext, before onCreate runs. The handle stays null until
 * onCreate.
 */
package com.galvafen.xyframework.base;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class BaseApplication extends Application {
    public static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
