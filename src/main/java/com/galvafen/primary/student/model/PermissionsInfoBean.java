package com.galvafen.primary.student.model;

import java.io.Serializable;

/**
 * A permission to explain: permissionName is camera, record or storage.
 */
public class PermissionsInfoBean implements Serializable {
    private String permissionName;
    private String name;
    private String explain;

    public String getPermissionName() {
        return permissionName;
    }

    public String getName() {
        return name;
    }

    public String getExplain() {
        return explain;
    }
}
