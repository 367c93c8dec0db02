package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;


/**
 * Response of the answer-saving endpoints; data is passed on as it came.
 */
public class DataBean extends BaseBean {
    private Object data;

    public Object getData() {
        return data;
    }
}
