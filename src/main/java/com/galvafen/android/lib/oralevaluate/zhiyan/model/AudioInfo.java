/*
 * Holds four audio measurements read from JSON, each field bound to its key by Gson's
 * @SerializedName, so the Java names may differ from the names in the JSON. Apart from Gson, only
 * toString reads the fields, and it prints each value in single quotes.
 */
package com.galvafen.android.lib.oralevaluate.zhiyan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 音频信息
 */

public class AudioInfo implements Serializable {
    @SerializedName("volume")
    private double volume;     //音量
    @SerializedName("tipId")
    private String tipId;
    @SerializedName("snr")
    private double snr;         //信噪比
    @SerializedName("clip")
    private double clip;

    @Override
    public String toString() {
        return "AudioInfo{" +
                "volume = '" + volume + '\'' +
                ",tipId = '" + tipId + '\'' +
                ",snr = '" + snr + '\'' +
                ",clip = '" + clip + '\'' +
                "}";
    }
}
