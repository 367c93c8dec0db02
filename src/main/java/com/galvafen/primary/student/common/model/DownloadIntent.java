/*
 * Carries a download's group id, status code, progress and optional message as a Serializable
 * value, so it can go wherever Java serialization is required; every field is a plain unchecked
 * value.
 */
package com.galvafen.primary.student.common.model;

import java.io.Serializable;

public class DownloadIntent implements Serializable {
    private String groupId;
    private int status;
    /**
     * Stored exactly as given, with no clamping or range check applied here.
     */
    private int progress;
    private String msg;

    /**
     * Leaves msg null; use the four-argument constructor or setMsg when a message is needed.
     */
    public DownloadIntent(String groupId, int status, int progress) {
        this.groupId = groupId;
        this.status = status;
        this.progress = progress;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMsg() {
        return msg;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DownloadIntent(String groupId, int status, int progress, String msg) {
        this.groupId = groupId;
        this.status = status;
        this.progress = progress;
        this.msg = msg;
    }


}
