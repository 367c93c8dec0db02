/*
 * Serializable pair of a group id and an optional task id. The one-argument constructor leaves
 * taskId null until setTaskId is called.
 */
package com.galvafen.primary.student.common.model;

import java.io.Serializable;

public class PaperTag implements Serializable{
    private String groupId;
    private String taskId;

    public PaperTag(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public PaperTag(String groupId, String taskId) {
        this.groupId = groupId;
        this.taskId = taskId;
    }
}
