/*
 * Extends BaseBean with a data field holding a list of Blank entries, which stays null until
 * setData is called.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;
import com.galvafen.xyframework.model.Blank;

import java.util.List;

public class EvaluateBean extends BaseBean {
    private List<Blank> data;

    public List<Blank> getData() {
        return data;
    }

    public void setData(List<Blank> data) {
        this.data = data;
    }
}
