package com.galvafen.xyframework.model;

import java.io.Serializable;
import java.util.List;

/**
 * A fill-in blank: text is its label, answers the accepted answers, answer the one given; score
 * is what it is worth and goal what the given answer earned.
 */
public class Blank implements Serializable {
    private String id;
    private String text;
    private String answer;
    private List<String> answers;
    private double score;
    private double goal;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public double getScore() {
        return score;
    }

    public double getGoal() {
        return goal;
    }

    public void setGoal(double goal) {
        this.goal = goal;
    }
}
