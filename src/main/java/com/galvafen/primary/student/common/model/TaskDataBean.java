package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

import java.io.Serializable;

/**
 * Response of saving a task answer: the score, the score rate and whether the task must be redone.
 */
public class TaskDataBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String score;
        private String scoreRate;
        private String minFinishRate;
        private boolean needRedo;

        public String getScore() {
            return score;
        }

        public String getScoreRate() {
            return scoreRate;
        }

        public String getMinFinishRate() {
            return minFinishRate;
        }

        public boolean isNeedRedo() {
            return needRedo;
        }
    }

}
