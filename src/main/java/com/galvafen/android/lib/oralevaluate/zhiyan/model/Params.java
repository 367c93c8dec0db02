/*
 * Top-level JSON object that pairs a Request with a Connection. Only the request has a getter; the
 * connection is reachable only through toString, which embeds both nested toString outputs.
 */
package com.galvafen.android.lib.oralevaluate.zhiyan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Params implements Serializable {

    @SerializedName("request")
    private Request request;
    @SerializedName("connection")
    private Connection connection;

    public Request getRequest() {
        return request;
    }

    @Override
    public String toString() {
        return
                "Params{" +
                        "request = '" + request + '\'' +
                        ",connection = '" + connection + '\'' +
                        "}";
    }
}
