/*
 * Plain mutable bean: each value goes in through its setter and comes back unchanged through its
 * getter, with no checks, defaults or derived values.
 */
package com.galvafen.android.lib.base;

/**
 * The device and app facts sent with every log and request: ids, versions, brand and the
 * client's names.
 */
public class AppBaseInfo {
    /**
     * All nine fields are independent Strings that stay null until their setter runs, so a caller
     * must set every value it needs before reading the object.
     */
    private String uuid;
    private String mac;
    private String appVersion;
    private String platform;
    private String osVersion;
    private String brand;
    private String appClientName;
    private String product;
    private String company;

    /**
     * The getters return the stored value as is, which is null when the setter was never called or
     * was given null.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * The setters overwrite without checks, so null or an empty string replaces an earlier value.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAppClientName() {
        return appClientName;
    }

    public void setAppClientName(String appClientName) {
        this.appClientName = appClientName;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
