/*
 * Wraps a response made of a success flag and a list of AnswerReviewBean results; success is a
 * primitive boolean, so a missing flag reads as false.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

import java.util.List;

public class AnswerResultBean extends BaseBean {
    /**
     * success : 是否成功
     */

    private boolean success;
    /**
     * Nothing ties this list to success, so it may be null even when success is true.
     */
    private List<AnswerReviewBean> data;

    public List<AnswerReviewBean> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<AnswerReviewBean> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
