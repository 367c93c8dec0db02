/*
 * Holds a total score and its per-group Score list; only setters are shown, so values go in
 * through setScore and setList.
 */
package com.galvafen.primary.student.common.model;

import java.io.Serializable;
import java.util.List;

public class ResultScoreBean implements Serializable {
    private double score;
    private List<Score> list;

    public void setScore(double score) {
        this.score = score;
    }

    public void setList(List<Score> list) {
        this.list = list;
    }
}
