package com.galvafen.primary.student.common.model;

import java.io.Serializable;

/**
 * The evaluation rate scale per grade, kept as the JSON text of a grade-id to number map.
 */
public class RetaScaleData implements Serializable {
    private Long beanId;
    private String retaScaleMap;

    public RetaScaleData(Long beanId, String retaScaleMap) {
        this.beanId = beanId;
        this.retaScaleMap = retaScaleMap;
    }

    public RetaScaleData() {
    }


    public Long getBeanId() {
        return beanId;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public String getRetaScaleMap() {
        return retaScaleMap;
    }

    public void setRetaScaleMap(String retaScaleMap) {
        this.retaScaleMap = retaScaleMap;
    }
}
