/*
 * Holds the signed-in user's ids, type, head and auth token as read-only strings. With no setters
 * or constructor, the fields can only be filled by reflection-based binding or Java
 * deserialization.
 */
package com.galvafen.primary.student.common.model;

import java.io.Serializable;

/**
 * The signed-in user; type "1" is a student.
 */
public class UserData implements Serializable {
    private String id;
    private String type;
    private String schoolId;
    private String clazzId;
    private String head;
    private String authToken;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getHead() {
        return head;
    }

    public String getAuthToken() {
        return authToken;
    }
}
