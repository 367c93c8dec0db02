// Stand-in for the Tencent X5 (TBS) web engine, a host SDK that is not served: no X5 core is
// ever present, so pages render in Android's own WebView.
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

/** The engine state: its settings and whether its core is ready. */
public class QbSdk {

    protected static final Map<String, Object> settings = new HashMap<>();
    protected static volatile boolean coreInited;

    public static void initSettings(Map<String, Object> map) {
        if (map != null) {
            settings.putAll(map);
        }
    }

    /** Always false: pages are drawn by the system WebView, not an X5 core. */
    public static boolean isX5Core() {
        return false;
    }

    /** True once the engine was initialised. */
    public static boolean isTbsCoreInited() {
        return coreInited;
    }
}
