/*
 * Carries an audio URL, a score, process and small ids, a title, an ext URL and a ResultMarkBean
 * ext object as a Serializable value with plain accessors.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.ResultMarkBean;

import java.io.Serializable;

public class InfoBean implements Serializable{
    private String audioURL;
    /**
     * Primitive double, so an unset score reads 0.0 and cannot be told apart from a real zero.
     */
    private double score;
    private String processId;
    private String smallId;
    private String title;
    private String extURL;
    /**
     * Java serialization of this object fails with NotSerializableException unless ext is null or
     * its class is Serializable.
     */
    private ResultMarkBean ext;

    public String getAudioURL() {
        return audioURL;
    }

    public ResultMarkBean getExt() {
        return ext;
    }

    public String getExtURL() {
        return extURL;
    }

    public String getProcessId() {
        return processId;
    }

    public double getScore() {
        return score;
    }

    public String getSmallId() {
        return smallId;
    }

    public String getTitle() {
        return title;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    public void setExt(ResultMarkBean ext) {
        this.ext = ext;
    }

    public void setExtURL(String extURL) {
        this.extURL = extURL;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSmallId(String smallId) {
        this.smallId = smallId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
