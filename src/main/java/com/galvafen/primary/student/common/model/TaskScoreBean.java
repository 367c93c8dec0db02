/*
 * Response whose data is a TaskData, holding the task's score and the AnswerReviewBean list behind
 * that score.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TaskScoreBean extends BaseBean {
    private TaskData data;

    public TaskData getData() {
        return data;
    }

    public static class TaskData implements Serializable {
        private double score;
        private List<AnswerReviewBean> answerList;

        public double getScore() {
            return score;
        }

        public List<AnswerReviewBean> getAnswerList() {
            return answerList;
        }

        /**
         * The only setter, so the answer list can be replaced after parsing while the score keeps
         * the value it was built with.
         */
        public void setAnswerList(List<AnswerReviewBean> answerList) {
            this.answerList = answerList;
        }
    }

}
