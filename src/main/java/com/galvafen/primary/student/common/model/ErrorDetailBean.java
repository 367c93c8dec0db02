/*
 * Response that holds, in data, a list of AnswerReviewBean entries, beyond what BaseBean adds.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

import java.util.List;

public class ErrorDetailBean extends BaseBean {
    private List<AnswerReviewBean> data;

    public List<AnswerReviewBean> getData() {
        return data;
    }
}
