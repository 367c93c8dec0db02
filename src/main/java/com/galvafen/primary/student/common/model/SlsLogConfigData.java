package com.galvafen.primary.student.common.model;

import java.io.Serializable;

/**
 * Where the logs go: the SLS endpoint, the key (secret encrypted) and the project and store of
 * the event, error and engine logs; logPolicy is the Base64 JSON of a SlsLogConfigPolicyData.
 */
public class SlsLogConfigData implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String endpoint;
    private String eventLogProject;
    private String eventLogStore;
    private String errorLogProject;
    private String errorLogStore;
    private String engineLogProject;
    private String engineLogStore;
    private String logPolicy;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getEventLogProject() {
        return eventLogProject;
    }

    public String getEventLogStore() {
        return eventLogStore;
    }

    public String getErrorLogProject() {
        return errorLogProject;
    }

    public String getErrorLogStore() {
        return errorLogStore;
    }

    public String getEngineLogProject() {
        return engineLogProject;
    }

    public String getEngineLogStore() {
        return engineLogStore;
    }

    public String getLogPolicy() {
        return logPolicy;
    }
}
