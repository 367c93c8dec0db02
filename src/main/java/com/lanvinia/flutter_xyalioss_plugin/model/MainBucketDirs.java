package com.lanvinia.flutter_xyalioss_plugin.model;

/**
 * The folders of the main bucket, one per kind of upload.
 */
public class MainBucketDirs {
    private final String bugTraceLog;
    private final String feedbackLog;
    private final String feedbackImage;
    private final String headPhoto;
    private final String dubWorks;
    private final String dubWorksMedia;
    private final String dubHomeworkInfo;
    private final String dubHomeworkMedia;

    public MainBucketDirs(String bugTraceLog, String feedbackLog, String feedbackImage, String headPhoto,
                          String dubWorks, String dubWorksMedia, String dubHomeworkInfo, String dubHomeworkMedia) {
        this.bugTraceLog = bugTraceLog;
        this.feedbackLog = feedbackLog;
        this.feedbackImage = feedbackImage;
        this.headPhoto = headPhoto;
        this.dubWorks = dubWorks;
        this.dubWorksMedia = dubWorksMedia;
        this.dubHomeworkInfo = dubHomeworkInfo;
        this.dubHomeworkMedia = dubHomeworkMedia;
    }

    public String getBugTraceLog() {
        return bugTraceLog;
    }

    public String getFeedbackLog() {
        return feedbackLog;
    }

    public String getFeedbackImage() {
        return feedbackImage;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getDubWorks() {
        return dubWorks;
    }

    public String getDubWorksMedia() {
        return dubWorksMedia;
    }

    public String getDubHomeworkInfo() {
        return dubHomeworkInfo;
    }

    public String getDubHomeworkMedia() {
        return dubHomeworkMedia;
    }
}
