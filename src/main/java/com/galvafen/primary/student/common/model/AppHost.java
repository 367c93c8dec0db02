/*
 * Groups a host type with two host strings. The fields are public as well as having getters and
 * setters, so code can skip the accessors, and both routes change the same values.
 */
package com.galvafen.primary.student.common.model;

public class AppHost {

    public String hostType;
    public String host;
    public String commonHost;

    public String getCommonHost() {
        return commonHost;
    }

    public String getHost() {
        return host;
    }

    public String getHostType() {
        return hostType;
    }

    public void setCommonHost(String commonHost) {
        this.commonHost = commonHost;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }
}
