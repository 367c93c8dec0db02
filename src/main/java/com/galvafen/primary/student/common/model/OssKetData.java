/*
 * Holds object storage settings: the main bucket name, its MainBucketDirsData directories, two
 * answer bucket names, an endpoint and the URL used to refresh the storage key. The mainBucketDirs
 * field is the type that OSSMainBucketConverter stores as a single JSON string.
 */
package com.galvafen.primary.student.common.model;

public class OssKetData {
    /**
     * Boxed Long, so it can be null; the no-argument constructor leaves it and every other field
     * null.
     */
    private Long id;
    //主账号名
    private String mainBucketName;
    //主账号二级目录的的对象
    private MainBucketDirsData mainBucketDirs;
    //阅卷账部分二级目录名
    private String answerInfoBucketName;
    //阅卷账部分二级目录名
    private String answerMediaBucketName;
    //endPoint 地址
    private String endpoint;
    //获取阿里云ossKey的接口
    private String ossRefreshUrl;

    /**
     * Takes mainBucketDirs last, though that field is declared second. The four String parameters
     * in between share one type, so swapped arguments compile without error.
     */
    public OssKetData(Long id, String mainBucketName, String answerInfoBucketName, String answerMediaBucketName, String endpoint, String ossRefreshUrl, MainBucketDirsData mainBucketDirs) {
        this.id = id;
        this.mainBucketName = mainBucketName;
        this.answerInfoBucketName = answerInfoBucketName;
        this.answerMediaBucketName = answerMediaBucketName;
        this.endpoint = endpoint;
        this.ossRefreshUrl = ossRefreshUrl;
        this.mainBucketDirs = mainBucketDirs;
    }



    public String getAnswerInfoBucketName() {
        return answerInfoBucketName;
    }

    public String getAnswerMediaBucketName() {
        return answerMediaBucketName;
    }


    public String getEndpoint() {
        return endpoint;
    }

    public Long getId() {
        return id;
    }

    public MainBucketDirsData getMainBucketDirs() {
        return mainBucketDirs;
    }

    public String getMainBucketName() {
        return mainBucketName;
    }

    public String getOssRefreshUrl() {
        return ossRefreshUrl;
    }

    public void setAnswerInfoBucketName(String answerInfoBucketName) {
        this.answerInfoBucketName = answerInfoBucketName;
    }

    public void setAnswerMediaBucketName(String answerMediaBucketName) {
        this.answerMediaBucketName = answerMediaBucketName;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMainBucketDirs(MainBucketDirsData mainBucketDirs) {
        this.mainBucketDirs = mainBucketDirs;
    }

    public void setMainBucketName(String mainBucketName) {
        this.mainBucketName = mainBucketName;
    }

    public void setOssRefreshUrl(String ossRefreshUrl) {
        this.ossRefreshUrl = ossRefreshUrl;
    }

    public OssKetData() {
    }

}
