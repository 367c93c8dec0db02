/*
 * Maps the "request" object inside Params: timing values, audio format, scale and a nested
 * RequestParams, all bound by @SerializedName. A numeric key missing from the JSON leaves its
 * field at Java's default 0, and a missing string or nested object stays null.
 */
package com.galvafen.android.lib.oralevaluate.zhiyan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Request implements Serializable {
    @SerializedName("looseness")
    private int looseness;
    @SerializedName("format")
    private String format;
    @SerializedName("connectTimeout")
    private int connectTimeout;
    @SerializedName("scale")
    private int scale;
    @SerializedName("langType")
    private String langType;
    @SerializedName("params")
    private RequestParams params;
    @SerializedName("sampleRate")
    private int sampleRate;
    @SerializedName("responseTimeout")
    private int responseTimeout;
    @SerializedName("ratio")
    private int ratio;

    /**
     * This is the only accessor; the other fields are only visible through toString, which embeds
     * the nested RequestParams string.
     */
    public int getScale() {
        return scale;
    }

    @Override
    public String toString() {
        return
                "Request{" +
                        "looseness = '" + looseness + '\'' +
                        ",format = '" + format + '\'' +
                        ",connectTimeout = '" + connectTimeout + '\'' +
                        ",scale = '" + scale + '\'' +
                        ",langType = '" + langType + '\'' +
                        ",params = '" + params + '\'' +
                        ",sampleRate = '" + sampleRate + '\'' +
                        ",responseTimeout = '" + responseTimeout + '\'' +
                        ",ratio = '" + ratio + '\'' +
                        "}";
    }
}
