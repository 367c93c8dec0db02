/*
 * Holds a position within a question group for a task and a user, together with a question id, a
 * units type and an optional Long bean id. Four constructors fill different subsets of these
 * fields. Any field a constructor skips stays null, or 0 for position, and can be filled in later
 * with the setters.
 */
package com.galvafen.primary.student.common.model;

public class ExamProcessBean {
    private Long beanId;
    private String groupId;
    private String questionId;
    private int position;
    private String unitsType;
    private String taskId;
    private String userId;

    /**
     * Fills every field in declaration order; beanId may be passed as null.
     */
    public ExamProcessBean(Long beanId, String groupId, String questionId, int position, String unitsType, String taskId, String userId) {
        this.beanId = beanId;
        this.groupId = groupId;
        this.questionId = questionId;
        this.position = position;
        this.unitsType = unitsType;
        this.taskId = taskId;
        this.userId = userId;
    }

    public Long getBeanId() {
        return beanId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getPosition() {
        return position;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUnitsType() {
        return unitsType;
    }

    public String getUserId() {
        return userId;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUnitsType(String unitsType) {
        this.unitsType = unitsType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Takes questionId before taskId, while the four-argument constructor takes taskId first. Both
     * are Strings, so a swapped call compiles silently. beanId and userId stay null.
     */
    public ExamProcessBean(String groupId, String questionId, String taskId, int position, String unitsType) {
        this.groupId = groupId;
        this.questionId = questionId;
        this.position = position;
        this.unitsType = unitsType;
        this.taskId = taskId;
    }

    /**
     * Takes taskId before questionId, unlike the five-argument form. unitsType, userId and beanId
     * stay null.
     */
    public ExamProcessBean(String groupId, String taskId, String questionId, int position) {
        this.groupId = groupId;
        this.position = position;
        this.taskId = taskId;
        this.questionId = questionId;
    }

    public ExamProcessBean() {
    }

}
