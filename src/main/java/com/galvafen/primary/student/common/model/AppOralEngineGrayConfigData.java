/*
 * Holds an enable flag, a list of GlobalConfigs used as a fallback, and a map from a string key to
 * its own GlobalConfigs list. Each GlobalConfigs pairs an oral type and an engine type with a list
 * of module keys. No lookup logic lives here, so choosing between a map entry and the global list
 * is up to the caller.
 */
package com.galvafen.primary.student.common.model;

import java.util.List;
import java.util.Map;

public class AppOralEngineGrayConfigData {

    private boolean grayEngineConfigEnable;
    private List<GlobalConfigs> globalConfigs;//全局配置兜底
    /**
     * May be null, and get returns null for a key with no entry, so a caller has to handle both
     * cases before falling back to globalConfigs.
     */
    private Map<String, List<GlobalConfigs>> schoolConfigs;//学校单独配置 schoolId -- 具体的配置

    public List<GlobalConfigs> getGlobalConfigs() {
        return globalConfigs;
    }

    public Map<String, List<GlobalConfigs>> getSchoolConfigs() {
        return schoolConfigs;
    }

    public boolean isGrayEngineConfigEnable() {
        return grayEngineConfigEnable;
    }

    public void setGlobalConfigs(List<GlobalConfigs> globalConfigs) {
        this.globalConfigs = globalConfigs;
    }

    public void setGrayEngineConfigEnable(boolean grayEngineConfigEnable) {
        this.grayEngineConfigEnable = grayEngineConfigEnable;
    }

    public void setSchoolConfigs(Map<String, List<GlobalConfigs>> schoolConfigs) {
        this.schoolConfigs = schoolConfigs;
    }

    public static class GlobalConfigs {

        private String oralType;
        private String engineType;
        /**
         * Nullable like the other fields; an unset list reaches callers as null, not as an empty
         * list.
         */
        private List<String> moduleKeys;

        /**
         * getModuleKey and setModuleKey are singular while the field is moduleKeys, so anything
         * that pairs accessors with fields by name will not match them.
         */
        public List<String> getModuleKey() {
            return moduleKeys;
        }

        public String getOralType() {
            return oralType;
        }

        public String getEngineType() {
            return engineType;
        }

        public void setEngineType(String engineType) {
            this.engineType = engineType;
        }

        public void setModuleKey(List<String> moduleKey) {
            this.moduleKeys = moduleKey;
        }

        public void setOralType(String oralType) {
            this.oralType = oralType;
        }
    }
}
