/*
 * A serializable pair of strings; value can be replaced, but key has no setter, so it keeps the
 * value the object was created or deserialized with.
 */
package com.galvafen.primary.student.hear.model;

import java.io.Serializable;

public class WordGroupBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
