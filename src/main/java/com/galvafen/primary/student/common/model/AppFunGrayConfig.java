/*
 * Plain bean for one configuration entry keyed by a code string, holding a versions string, a
 * global switch and a list of school ids. No logic here combines them; globalSwitch defaults to
 * false, and the list stays null until set.
 */
package com.galvafen.primary.student.common.model;

import java.util.List;

public class AppFunGrayConfig {

    private String code;
    private String versions;
    private boolean globalSwitch;
    /**
     * Returned by reference, so callers share the stored list and can change it.
     */
    private List<String> schoolIds;

    public String getCode() {
        return code;
    }

    public List<String> getSchoolIds() {
        return schoolIds;
    }

    public String getVersions() {
        return versions;
    }

    public boolean isGlobalSwitch() {
        return globalSwitch;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGlobalSwitch(boolean globalSwitch) {
        this.globalSwitch = globalSwitch;
    }

    public void setSchoolIds(List<String> schoolIds) {
        this.schoolIds = schoolIds;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }
}
