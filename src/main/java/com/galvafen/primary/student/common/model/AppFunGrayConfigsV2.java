/*
 * Holds a code and two boolean flags on top of the framework BaseBean; unlike AppFunGrayConfig it
 * has no version string and no school id list.
 */
package com.galvafen.primary.student.common.model;

import com.galvafen.xyframework.model.BaseBean;

/**
 * 前端功能灰度V2
 */
public class AppFunGrayConfigsV2 extends BaseBean {

    private String code;
    private boolean globalSwitch;
    /**
     * Both flags are primitive booleans, so an unset value reads as false.
     */
    private boolean grayUser;

    public String getCode() {
        return code;
    }

    public boolean isGlobalSwitch() {
        return globalSwitch;
    }

    public boolean isGrayUser() {
        return grayUser;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGlobalSwitch(boolean globalSwitch) {
        this.globalSwitch = globalSwitch;
    }

    public void setGrayUser(boolean grayUser) {
        this.grayUser = grayUser;
    }
}
