/*
 * Carries eight connection descriptors bound from JSON by @SerializedName. Params nests one of
 * these under the "connection" key. The class has no accessors, so outside Gson the values are
 * only visible through toString.
 */
package com.galvafen.android.lib.oralevaluate.zhiyan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Connection implements Serializable {
    @SerializedName("core")
    private String core;
    @SerializedName("appId")
    private String appId;
    @SerializedName("online")
    private boolean online;
    @SerializedName("sdk")
    private String sdk;
    @SerializedName("version")
    private String version;
    @SerializedName("userId")
    private String userId;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("gateway")
    private String gateway;

    /**
     * Quotes every field the same way, so the boolean online prints as 'true' or 'false' like the
     * string fields, and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "Connection{" +
                "core = '" + core + '\'' +
                ",appId = '" + appId + '\'' +
                ",online = '" + online + '\'' +
                ",sdk = '" + sdk + '\'' +
                ",version = '" + version + '\'' +
                ",userId = '" + userId + '\'' +
                ",deviceId = '" + deviceId + '\'' +
                ",gateway = '" + gateway + '\'' +
                "}";
    }

}
