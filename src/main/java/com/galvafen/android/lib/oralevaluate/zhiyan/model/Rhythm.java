/*
 * Pairs two integer stress values bound from the JSON keys stressScore and stressRef. Absent keys
 * leave them at 0, and toString is their only reader.
 */
package com.galvafen.android.lib.oralevaluate.zhiyan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rhythm implements Serializable {
    @SerializedName("stressScore")
    private int stressScore;
    @SerializedName("stressRef")
    private int stressRef;

    @Override
    public String toString() {
        return
                "Rhythm{" +
                        "stressScore = '" + stressScore + '\'' +
                        ",stressRef = '" + stressRef + '\'' +
                        "}";
    }
}
