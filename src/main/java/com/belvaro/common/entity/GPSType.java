/*
 * A Gson-filled pair of a location-source code and its display name, keyed by the JSON names type
 * and name.
 */
package com.belvaro.common.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 轨迹的定位来源。
 */
public class GPSType implements Serializable {

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
