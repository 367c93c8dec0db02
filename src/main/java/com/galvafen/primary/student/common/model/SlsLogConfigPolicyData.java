package com.galvafen.primary.student.common.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Which logs to upload; an entry of versionConfigs, keyed by app version, overrides the flags
 * for that version.
 */
public class SlsLogConfigPolicyData implements Serializable {
    private boolean uploadErrorLog;
    private boolean uploadEventLog;
    private Map<String, SlsLogConfigPolicyData> versionConfigs = new HashMap<>();

    public boolean isUploadErrorLog() {
        return uploadErrorLog;
    }

    public boolean isUploadEventLog() {
        return uploadEventLog;
    }

    public Map<String, SlsLogConfigPolicyData> getVersionConfigs() {
        return versionConfigs;
    }
}
