/*
 * Plain pair of two strings, key and value, both null until their setters run, with no check on
 * either.
 */
package com.obrevio.android.onemore.model;

public class KeyValue {
    private String key;
    private String value;

    public KeyValue() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
