package com.galvafen.primary.student.common.model;

import java.io.Serializable;

/**
 * One sub-resource of a paper to download: its URL, version, file name and small item id.
 */
public class DownloadSmallBean implements Serializable {
    private String url;
    private String version;
    private String fileName;
    private String id;

    public DownloadSmallBean(String url, String version, String fileName, String id) {
        this.url = url;
        this.version = version;
        this.fileName = fileName;
        this.id = id;
    }


    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
    }
}
