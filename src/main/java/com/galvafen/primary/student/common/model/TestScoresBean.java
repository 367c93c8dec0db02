/*
 * Response whose data is a list of DataBean entries, one per question. Each entry carries the
 * question's ids, name, info text, earned score and maximum, all with getters only.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TestScoresBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * questionsId names the question, and questionsTypeId the type it belongs to; both are
         * text.
         */
        private String questionsId;
        private String questionsTypeId;
        private String name;
        private String info;
        /**
         * score and totalScore are doubles, so fractional marks such as 2.5 out of 5 keep their
         * fraction.
         */
        private double score;
        private double totalScore;

        public String getQuestionsId() {
            return questionsId;
        }

        public String getQuestionsTypeId() {
            return questionsTypeId;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public double getScore() {
            return score;
        }

        public double getTotalScore() {
            return totalScore;
        }
    }

}
