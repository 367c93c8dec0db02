/*
 * Describes host switching for one domain: the current host, a new host, lists of OSS and change
 * hosts, a last-time string, a change frequency and an in-use flag. All values are stored as
 * given; nothing here picks a host or compares times.
 */
package com.galvafen.primary.student.common.model;

import java.util.List;

public class OSSDoMainData {
    private Long id;
    private String host;
    private List<String> oss;
    private String newHost;
    /**
     * Kept as a String, so any time comparison needs the caller to parse it first.
     */
    private String lastTime;
    private int changeFrequency;
    /**
     * Primitive boolean, false after the no-argument constructor.
     */
    private boolean isUse;
    private List<String> changeHost;
    // The original domain this row switches hosts for; rows are looked up by it.
    private String domain;

    /**
     * Sets every field except domain, which stays null, so callers that look rows up by domain
     * must call setDomain afterwards.
     */
    public OSSDoMainData(Long id, String host, List<String> oss, String newHost, String lastTime, int changeFrequency, boolean isUse, List<String> changeHost) {
        this.id = id;
        this.host = host;
        this.oss = oss;
        this.newHost = newHost;
        this.lastTime = lastTime;
        this.changeFrequency = changeFrequency;
        this.isUse = isUse;
        this.changeHost = changeHost;
    }
    public OSSDoMainData() {
    }

    public int getChangeFrequency() {
        return changeFrequency;
    }

    public List<String> getChangeHost() {
        return changeHost;
    }

    public String getHost() {
        return host;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsUse() {
        return isUse;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getNewHost() {
        return newHost;
    }

    public List<String> getOss() {
        return oss;
    }

    public void setChangeFrequency(int changeFrequency) {
        this.changeFrequency = changeFrequency;
    }

    public void setChangeHost(List<String> changeHost) {
        this.changeHost = changeHost;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsUse(boolean isUse) {
        this.isUse = isUse;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setNewHost(String newHost) {
        this.newHost = newHost;
    }

    public void setOss(List<String> oss) {
        this.oss = oss;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
