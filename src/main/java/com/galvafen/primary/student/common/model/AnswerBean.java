/*
 * Serializable holder for one answered item's result: smallId and processId, a numeric score, an
 * audio URL, a ResultMarkBean and a second URL, each reached through a plain getter and setter
 * with no validation.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.ResultMarkBean;

import java.io.Serializable;

public class AnswerBean implements Serializable {
    private String smallId;
    private String processId;
    private String audioURL;
    /**
     * A primitive double, so a score that was never set reads as 0.0 rather than null.
     */
    private double score;
    /**
     * When ext is non-null, Java serialization of this bean also needs ResultMarkBean to be
     * Serializable, otherwise it throws NotSerializableException.
     */
    private ResultMarkBean ext;
    private String extURL;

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
}
