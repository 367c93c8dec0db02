package com.lanvinia.flutter_xyalioss_plugin.model;

/**
 * A bucket and the domain its objects are served from, as OssManager.copyFile takes them.
 */
public class BucketPathBean {
    private String bucketName;
    private String ossDomain;

    public BucketPathBean(String bucketName, String ossDomain) {
        this.bucketName = bucketName;
        this.ossDomain = ossDomain;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getOssDomain() {
        return ossDomain;
    }
}
