/*
 * A serializable holder for one path string that can be read and set.
 */
package com.galvafen.primary.student.model;

import java.io.Serializable;

public class PartAudioPathsBean implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
