package com.galvafen.xyframework.model;

import java.io.Serializable;

/**
 * The user parameters sent with feedback requests, read from the cached user JSON.
 */
public class CommonParams implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
