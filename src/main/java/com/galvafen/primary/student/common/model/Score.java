/*
 * Plain holder of one group's id, type name, earned score and maximum, each with a getter and
 * setter.
 */
package com.galvafen.primary.student.common.model;

import java.io.Serializable;

/**
 * The score of one question group; score is text, empty when not scored.
 */
public class Score implements Serializable {
    private String id;
    private String questionsTypeName;
    /**
     * Kept as text, unlike totalScore, which is already a double; it has to be parsed before any
     * arithmetic, so compare 3 of 5 only after turning "3" into a number.
     */
    private String score;
    private double totalScore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionsTypeName() {
        return questionsTypeName;
    }

    public void setQuestionsTypeName(String questionsTypeName) {
        this.questionsTypeName = questionsTypeName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }
}
