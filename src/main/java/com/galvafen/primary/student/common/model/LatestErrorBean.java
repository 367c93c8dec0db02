package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

import java.io.Serializable;

public class LatestErrorBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * info is the answer content; when empty, infoUrl is where it is stored.
     */
    public static class DataBean implements Serializable {
        private String info;
        private String infoUrl;

        public String getInfo() {
            return info;
        }

        public String getInfoUrl() {
            return infoUrl;
        }
    }

}
