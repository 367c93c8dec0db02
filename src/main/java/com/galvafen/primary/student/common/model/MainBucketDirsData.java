/*
 * Holds the names of second-level directories under the main account, one String for each use,
 * such as dub works, feedback images and head photos. OSSMainBucketConverter turns this object to
 * and from JSON with Gson so it can be stored in one database column. Gson uses the field names as
 * JSON keys, so renaming a field stops already stored values from filling it.
 */
package com.galvafen.primary.student.common.model;

public class MainBucketDirsData {
    /***********主账户的二级目录*************/
    // APP异常日志--升级弹窗
    private String bugTraceLog;
    // 配音作业模版与截图
    private String dubHomeworkInfo;
    /**
     * Paired with dubHomeworkInfo above; holds the directory for dub homework media.
     */
    private String dubHomeworkMedia;
    //    配音作品
    private String dubWorks;
    // 配音作品音频
    private String dubWorksMedia;
    // 崩溃日志截图
    private String feedbackImage;
    /**
     * 意见反馈--升级弹窗
     */
    private String feedbackLog;
    // 修改头像
    private String headPhoto;

    public String getBugTraceLog() {
        return bugTraceLog;
    }

    public String getDubHomeworkInfo() {
        return dubHomeworkInfo;
    }

    public String getDubHomeworkMedia() {
        return dubHomeworkMedia;
    }

    public String getDubWorks() {
        return dubWorks;
    }

    public String getDubWorksMedia() {
        return dubWorksMedia;
    }

    public String getFeedbackImage() {
        return feedbackImage;
    }

    public String getFeedbackLog() {
        return feedbackLog;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setBugTraceLog(String bugTraceLog) {
        this.bugTraceLog = bugTraceLog;
    }

    public void setDubHomeworkInfo(String dubHomeworkInfo) {
        this.dubHomeworkInfo = dubHomeworkInfo;
    }

    public void setDubHomeworkMedia(String dubHomeworkMedia) {
        this.dubHomeworkMedia = dubHomeworkMedia;
    }

    public void setDubWorks(String dubWorks) {
        this.dubWorks = dubWorks;
    }

    public void setDubWorksMedia(String dubWorksMedia) {
        this.dubWorksMedia = dubWorksMedia;
    }

    public void setFeedbackImage(String feedbackImage) {
        this.feedbackImage = feedbackImage;
    }

    public void setFeedbackLog(String feedbackLog) {
        this.feedbackLog = feedbackLog;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }
}
