package com.lanvinia.flutter_xyalioss_plugin.model;

import java.util.HashMap;
import java.util.Map;

/**
 * What OssManager needs to start its client: the STS refresh URL, the endpoint and the buckets by
 * role name ("mainBucketName", "answerInfoBucketName", "answerMediaBucketName").
 */
public class OssConfig {
    private String ossRefreshUrl;
    private String endPoint;
    private Map<String, BucketConfigsData> bucketConfigs = new HashMap<>();

    public String getOssRefreshUrl() {
        return ossRefreshUrl;
    }

    public void setOssRefreshUrl(String ossRefreshUrl) {
        this.ossRefreshUrl = ossRefreshUrl;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public Map<String, BucketConfigsData> getBucketConfigs() {
        return bucketConfigs;
    }

    public void setBucketConfigs(Map<String, BucketConfigsData> bucketConfigs) {
        this.bucketConfigs = bucketConfigs;
    }

    /**
     * One bucket: its name, the endpoint it lives on and, for the main bucket only, its folders.
     */
    public static class BucketConfigsData {
        private String bucketName;
        private String endpoint;
        private MainBucketDirs paths;

        public BucketConfigsData(String bucketName, String endpoint) {
            this.bucketName = bucketName;
            this.endpoint = endpoint;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public MainBucketDirs getPaths() {
            return paths;
        }

        public void setPaths(MainBucketDirs paths) {
            this.paths = paths;
        }
    }
}
