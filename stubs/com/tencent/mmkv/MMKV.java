// Stands in for Tencent MMKV (com.tencent.mmkv.MMKV), a key-value store that needs its native
// library on a device. This keeps the default store in the app's SharedPreferences file
// "mmkv.default"; writes are visible at once and saved in the background.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Returns the folder the stores live in. */
    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            // Another application (a new process under test): its own store.
            defaultInstance = null;
        }
        appContext = app;
        return new File(appContext.getApplicationInfo().dataDir, "shared_prefs").getPath();
    }

    /** The default store; null before {@link #initialize}. */
    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null && appContext != null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return true;
    }

    // A key written with another type reads as the default.
    public String decodeString(String key, String defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** As SharedPreferences.getBoolean, which MMKV also offers. */
    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public void removeValueForKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
