/*
 * Holds one reported extra-info record: ids tying it to a group, user, question, small item,
 * process and task, plus the reported image URL and content. Every field is a plain reference with
 * a getter and setter. The nine-argument constructor sets all of them in declaration order, and
 * the no-argument one leaves them all null.
 */
package com.galvafen.primary.student.common.model;

public class ExtInfoData {

    /**
     * Boxed Long, so it can hold null, unlike a primitive long.
     */
    private Long beanId;
    private String groupId;
    private String userId;
    private String questionId;
    private String smallId;
    private String processId;
    private String taskId;
    //上报图片地址
    private String url;
    //上报内容
    private String content;

    public Long getBeanId() {
        return beanId;
    }

    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getProcessId() {
        return processId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSmallId() {
        return smallId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSmallId(String smallId) {
        this.smallId = smallId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Every parameter after beanId is a String, in the same order as the fields, so the compiler
     * cannot catch two swapped arguments. For example, passing content where url belongs compiles
     * and stores the text as the image address.
     */
    public ExtInfoData(Long beanId, String groupId, String userId, String questionId, String smallId, String processId, String taskId, String url, String content) {
        this.beanId = beanId;
        this.groupId = groupId;
        this.userId = userId;
        this.questionId = questionId;
        this.smallId = smallId;
        this.processId = processId;
        this.taskId = taskId;
        this.url = url;
        this.content = content;
    }

    public ExtInfoData() {
    }

}
