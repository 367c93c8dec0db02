/*
 * Collects the project's configuration in one mutable record: a Long bean id, an update time, two
 * flag-and-school-id-list pairs for answer reporting, gray-control lists, a log configuration, an
 * oral engine gray config and an engine key holder. Values come in through the all-arguments
 * constructor or the setters and go out through the getters unchanged, with no checks or defaults.
 * Lists and nested objects are stored by reference, so changing a list after passing it in changes
 * what the getter returns.
 */
package com.galvafen.primary.student.common.model;

import java.util.List;

/**
 * 项目配置表
 */

public class ConfigData {

    /**
     * Boxed Long, so it may be null, while the primitive fields below read as 0 or false when
     * unset.
     */
    private Long beanId;
    //配置表最后更新时间
    private long configUpdateTime;
    //完形是否上报扩展信息
    private boolean commitAnswerNoExt;
    //完形不上报扩展信息的学校Id
    private List<String> commitAnswerNoExtSchoolIds;
    /**
     * Same shape as the commitAnswerNoExt pair above: a flag plus a list of school id strings.
     * Nothing in this class links the flag to the list.
     */
    private boolean commitAnswerNoInfo;
    private List<String> commitAnswerNoInfoSchoolIds;
    //App端各功能模块灰度控制
    private List<AppFunGrayConfig> appFunGrayConfigs;
    //App端各功能模块灰度控制V2
    private List<AppFunGrayConfigsV2> appFunGrayConfigsV2;
    //日志Sls配置文件
    private SlsLogConfigData slsLogConfig;
    //App 听说引擎灰度控制V2
    private AppOralEngineGrayConfigDataV2 appOralEngineGrayConfigV2;
    //中云引擎密钥
    private EpInfoData epInfo;

    public List<AppFunGrayConfig> getAppFunGrayConfigs() {
        return appFunGrayConfigs;
    }

    public List<AppFunGrayConfigsV2> getAppFunGrayConfigsV2() {
        return appFunGrayConfigsV2;
    }

    public AppOralEngineGrayConfigDataV2 getAppOralEngineGrayConfigV2() {
        return appOralEngineGrayConfigV2;
    }

    public Long getBeanId() {
        return beanId;
    }

    public boolean getCommitAnswerNoExt() {
        return commitAnswerNoExt;
    }

    public List<String> getCommitAnswerNoExtSchoolIds() {
        return commitAnswerNoExtSchoolIds;
    }

    public boolean getCommitAnswerNoInfo() {
        return commitAnswerNoInfo;
    }

    public List<String> getCommitAnswerNoInfoSchoolIds() {
        return commitAnswerNoInfoSchoolIds;
    }

    public long getConfigUpdateTime() {
        return configUpdateTime;
    }

    public EpInfoData getEpInfo() {
        return epInfo;
    }

    public SlsLogConfigData getSlsLogConfig() {
        return slsLogConfig;
    }

    public void setAppFunGrayConfigs(List<AppFunGrayConfig> appFunGrayConfigs) {
        this.appFunGrayConfigs = appFunGrayConfigs;
    }

    public void setAppFunGrayConfigsV2(List<AppFunGrayConfigsV2> appFunGrayConfigsV2) {
        this.appFunGrayConfigsV2 = appFunGrayConfigsV2;
    }

    public void setAppOralEngineGrayConfigV2(AppOralEngineGrayConfigDataV2 appOralEngineGrayConfigV2) {
        this.appOralEngineGrayConfigV2 = appOralEngineGrayConfigV2;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public void setCommitAnswerNoExt(boolean commitAnswerNoExt) {
        this.commitAnswerNoExt = commitAnswerNoExt;
    }

    public void setCommitAnswerNoExtSchoolIds(List<String> commitAnswerNoExtSchoolIds) {
        this.commitAnswerNoExtSchoolIds = commitAnswerNoExtSchoolIds;
    }

    public void setCommitAnswerNoInfo(boolean commitAnswerNoInfo) {
        this.commitAnswerNoInfo = commitAnswerNoInfo;
    }

    public void setCommitAnswerNoInfoSchoolIds(List<String> commitAnswerNoInfoSchoolIds) {
        this.commitAnswerNoInfoSchoolIds = commitAnswerNoInfoSchoolIds;
    }

    public void setConfigUpdateTime(long configUpdateTime) {
        this.configUpdateTime = configUpdateTime;
    }

    public void setEpInfo(EpInfoData epInfo) {
        this.epInfo = epInfo;
    }

    public void setSlsLogConfig(SlsLogConfigData slsLogConfig) {
        this.slsLogConfig = slsLogConfig;
    }


    /**
     * Assigns each parameter to the field of the same name. The two boolean-and-list pairs share
     * their types, so swapping them compiles without error and silently mixes the two settings.
     */
    public ConfigData(Long beanId, long configUpdateTime,
                      boolean commitAnswerNoExt,
                      List<String> commitAnswerNoExtSchoolIds,
                      boolean commitAnswerNoInfo,
                      List<String> commitAnswerNoInfoSchoolIds,
                      List<AppFunGrayConfig> appFunGrayConfigs,
                      List<AppFunGrayConfigsV2> appFunGrayConfigsV2,
                      SlsLogConfigData slsLogConfig,
                      AppOralEngineGrayConfigDataV2 appOralEngineGrayConfigV2, EpInfoData epInfo) {
        this.beanId = beanId;
        this.configUpdateTime = configUpdateTime;
        this.commitAnswerNoExt = commitAnswerNoExt;
        this.commitAnswerNoExtSchoolIds = commitAnswerNoExtSchoolIds;
        this.commitAnswerNoInfo = commitAnswerNoInfo;
        this.commitAnswerNoInfoSchoolIds = commitAnswerNoInfoSchoolIds;
        this.appFunGrayConfigs = appFunGrayConfigs;
        this.appFunGrayConfigsV2 = appFunGrayConfigsV2;
        this.slsLogConfig = slsLogConfig;
        this.appOralEngineGrayConfigV2 = appOralEngineGrayConfigV2;
        this.epInfo = epInfo;
    }

    /**
     * Leaves every reference field null and both flags false, so a reader should null-check lists
     * such as commitAnswerNoExtSchoolIds before iterating them.
     */
    public ConfigData() {
    }

}
