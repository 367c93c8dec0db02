/*
 * Nested "params" object of Request, holding a mode and a reference text. Both are bound by
 * @SerializedName, and outside Gson they are only visible through toString.
 */
package com.galvafen.android.lib.oralevaluate.zhiyan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestParams implements Serializable {
    @SerializedName("mode")
    private String mode;
    @SerializedName("refText")
    private String refText;

    @Override
    public String toString() {
        return
                "Params{" +
                        "mode = '" + mode + '\'' +
                        ",refText = '" + refText + '\'' +
                        "}";
    }
}
