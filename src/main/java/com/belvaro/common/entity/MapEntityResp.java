/*
 * Wraps a Gson-mapped string-to-string data map and offers typed lookups over it. Each typed
 * getter reads the raw string, checks its form and parses it. It falls back to the default when
 * the map is null, the key is missing, the value is empty, or the check or parse fails. The
 * one-argument forms use false, 0 or an empty string as that default.
 */
package com.belvaro.common.entity;

import android.util.Log;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class MapEntityResp extends BaseResp {

    @SerializedName("data")
    public HashMap<String, String> data;

    public boolean getBoolean(String name) {
        // The default false keeps the unboxed result from ever being null.
        return getBoolean(name, false);
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        if (data != null) {
            String value = data.get(name);
            // Only the exact lowercase strings match, so "True" or "1" yield the default.
            if (value != null && !value.isEmpty()) {
                if ("true".equals(value)) {
                    return true;
                } else if ("false".equals(value)) {
                    return false;
                }
            }
        }
        return defaultValue;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public double getDouble(String name) {
        return getDouble(name, 0d);
    }

    public Double getDouble(String name, Double defaultValue) {
        if (data != null) {
            String value = data.get(name);
            if (value != null && !value.isEmpty()) {
                try {
                    // The pattern is an optional minus sign and digits, with an optional fraction
                    // that has digits on both sides of the dot: "12.5" and "7" parse, while "1.",
                    // ".5" and "1e3" return the default.
                    if (value.matches("-?\\d+([.]?\\d+)?")) {
                        return Double.parseDouble(value);
                    }
                } catch (Throwable e) {
                    Log.e("fkh", e.getMessage(), e);
                }
            }
        }
        return defaultValue;
    }

    public int getInt(String name) {
        return getInt(name, 0);
    }

    public Integer getInt(String name, Integer defaultValue) {
        if (data != null) {
            String value = data.get(name);
            if (value != null && !value.isEmpty()) {
                try {
                    // Whole numbers parse directly; one that overflows int, such as "3000000000",
                    // throws, is logged and yields the default.
                    if (value.matches("-?\\d+")) {
                        return Integer.parseInt(value);
                    } else if (value.matches("-?\\d+([.]?\\d+)?")) {
                        // Decimals are truncated toward zero, so "3.9" gives 3 and "-2.7" gives
                        // -2.
                        return Double.valueOf(Double.parseDouble(value)).intValue();
                    }
                } catch (Throwable e) {
                    Log.e("fkh", e.getMessage(), e);
                }
            }
        }
        return defaultValue;
    }

    public long getLong(String name) {
        return getLong(name, 0L);
    }

    public Long getLong(String name, Long defaultValue) {
        if (data != null) {
            String value = data.get(name);
            if (value != null && !value.isEmpty()) {
                try {
                    if (value.matches("-?\\d+")) {
                        return Long.parseLong(value);
                    } else if (value.matches("-?\\d+([.]?\\d+)?")) {
                        // Truncates the same way as getInt, so "7.99" gives 7.
                        return Double.valueOf(Double.parseDouble(value)).longValue();
                    }
                } catch (Throwable e) {
                    Log.e("fkh", e.getMessage(), e);
                }
            }
        }
        return defaultValue;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    public String getValue(String name) {
        return getValue(name, "");
    }

    public String getValue(String name, String defaultValue) {
        if (data != null) {
            String value = data.get(name);
            // An empty stored string is returned as is; only a missing key or a null map gives the
            // default.
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }
}
