/*
 * Keeps the enable flag and global list of AppOralEngineGrayConfigData but replaces the per-key
 * map with a single mySchoolConfigs list, so no key lookup is needed. It reuses that class's
 * nested GlobalConfigs type, so a change there affects both classes.
 */
package com.galvafen.primary.student.common.model;

import java.util.List;

/**
 * 引擎灰度配置V2
 */
public class AppOralEngineGrayConfigDataV2 {

    private boolean grayEngineConfigEnable;
    private List<AppOralEngineGrayConfigData.GlobalConfigs> globalConfigs;
    /**
     * Null until set; nothing here merges it with globalConfigs or decides which list takes
     * precedence.
     */
    private List<AppOralEngineGrayConfigData.GlobalConfigs> mySchoolConfigs;

    public List<AppOralEngineGrayConfigData.GlobalConfigs> getGlobalConfigs() {
        return globalConfigs;
    }

    public List<AppOralEngineGrayConfigData.GlobalConfigs> getMySchoolConfigs() {
        return mySchoolConfigs;
    }

    public boolean isGrayEngineConfigEnable() {
        return grayEngineConfigEnable;
    }

    public void setGlobalConfigs(List<AppOralEngineGrayConfigData.GlobalConfigs> globalConfigs) {
        this.globalConfigs = globalConfigs;
    }

    public void setGrayEngineConfigEnable(boolean grayEngineConfigEnable) {
        this.grayEngineConfigEnable = grayEngineConfigEnable;
    }

    public void setMySchoolConfigs(List<AppOralEngineGrayConfigData.GlobalConfigs> mySchoolConfigs) {
        this.mySchoolConfigs = mySchoolConfigs;
    }
}
