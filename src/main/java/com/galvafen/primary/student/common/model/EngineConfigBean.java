/*
 * Holds three credential strings for an engine (an app id, a secret and a sign key), with plain
 * getters and setters.
 */
package com.galvafen.primary.student.common.model;

public class EngineConfigBean {

    private String appID;
    private String appSecret;
    private String signKey;

    /**
     * The appKey getter and setter read and write the appID field, so app key and app id are one
     * and the same value.
     */
    public String getAppKey() {
        return appID;
    }

    public String getAppSecret() {
        return appSecret;
    }
    public String getSignKey(){
        return signKey;
    }

    public void setAppKey(String appKey) {
        this.appID = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
    public void setSignKey(String signKey){
        this.signKey = signKey;
    }
}
