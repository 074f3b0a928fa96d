/*
 * Serializable key/value pair mapped by Gson, linking a string key to an int value. The
 * constructor sets both fields and the setters can change them later.
 */
package com.belvaro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnumEntity implements Serializable {

    @SerializedName("key")
    public String key;

    @SerializedName("value")
    public int value;

    public EnumEntity(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
