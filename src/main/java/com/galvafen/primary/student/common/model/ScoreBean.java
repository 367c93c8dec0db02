/*
 * Response whose data is a ScoreData: the overall score and its maximum as doubles, plus the
 * per-group Score list.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ScoreBean extends BaseBean {
    private ScoreData data;

    public ScoreData getData() {
        return data;
    }

    /**
     * Has setters as well as getters, so the score, maximum or list can be replaced after the
     * response has been read.
     */
    public static class ScoreData implements Serializable {
        private double score;
        private double totalScore;
        /**
         * The elements are the same Score type that ResultScoreBean uses, so a list can move
         * between the two.
         */
        private List<Score> list;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public List<Score> getList() {
            return list;
        }

        public void setList(List<Score> list) {
            this.list = list;
        }
    }

}
