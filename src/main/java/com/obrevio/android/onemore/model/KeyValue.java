package com.obrevio.android.onemore.model;

public class KeyValue {
    private String key;
    private String value;

    @Deprecated public KeyValue() {
    }

    @Deprecated public String getKey() {
        return key;
    }

    @Deprecated public String getValue() {
        return value;
    }

    @Deprecated public void setKey(String key) {
        this.key = key;
    }

    @Deprecated public void setValue(String value) {
        this.value = value;
    }
}
