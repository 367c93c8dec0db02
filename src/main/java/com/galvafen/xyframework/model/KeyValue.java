package com.galvafen.xyframework.model;


/**
 * A text key with an integer value.
 */
public class KeyValue {
    public String key;
    public Integer value;

    public KeyValue(String key, Integer value) {
        this.key = key;
        this.value = value;
    }

    public String getValueStr() {
        return String.valueOf(value);
    }
}
