/*
 * Extends BaseBean with a data field of the nested InitSdkParamData type, which holds an expiry
 * value, a user id and a warrant id. getData returns null until data is set.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

public class InitSdkParamBean extends BaseBean {

    private InitSdkParamData data;

    /**
     * Static nested class, so instances can be created without an outer InitSdkParamBean.
     */
    public static class InitSdkParamData {

        /**
         * Primitive long that reads 0 when unset; the code here gives it no unit.
         */
        private long expireAt;
        private String userId;
        private String warrantId;

        public long getExpireAt() {
            return expireAt;
        }

        public String getUserId() {
            return userId;
        }

        public String getWarrantId() {
            return warrantId;
        }

        public void setExpireAt(long expireAt) {
            this.expireAt = expireAt;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWarrantId(String warrantId) {
            this.warrantId = warrantId;
        }
    }

    public InitSdkParamData getData() {
        return data;
    }

    public void setData(InitSdkParamData data) {
        this.data = data;
    }
}
