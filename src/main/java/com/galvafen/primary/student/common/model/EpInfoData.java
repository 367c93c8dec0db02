/*
 * Plain holder for three engine key strings, signKeyForZy, ssK and zyK, each read and written
 * unchanged through its own getter and setter.
 */
package com.galvafen.primary.student.common.model;

public class EpInfoData {
    /*
    * 中云引擎信息
    * */

    private String signKeyForZy;
    /**
     * All three strings stay null until their setters are called.
     */
    private String ssK;
    private String zyK;


    public String getSignKeyForZy() {
        return signKeyForZy;
    }

    public String getSsK() {
        return ssK;
    }

    public String getZyK() {
        return zyK;
    }

    public void setSignKeyForZy(String signKeyForZy) {
        this.signKeyForZy = signKeyForZy;
    }

    public void setSsK(String ssK) {
        this.ssK = ssK;
    }

    public void setZyK(String zyK) {
        this.zyK = zyK;
    }
}
