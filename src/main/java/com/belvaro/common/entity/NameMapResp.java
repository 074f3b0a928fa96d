/*
 * A map-backed response whose getters convert the raw stored values when read.
 */
package com.belvaro.common.entity;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 以名字取值的返回：整个 JSON 对象按键存放，rescode、message 之外的字段用 getXxx(name) 读取。
 */
public class NameMapResp extends HashMap<String, Object> {

    public int getRescode() {
        Object value = get("rescode");
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // A string such as "200" parses as 200, and fractions truncate ("1.9" gives 1). A missing
        // key gives 0; a non-numeric string throws NumberFormatException.
        return value == null ? 0 : new BigDecimal(value.toString()).intValue();
    }

    public String getMessage() {
        Object value = get("message");
        return value == null ? null : value.toString();
    }

    /**
     * 没有该字段时返回 null。
     */
    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            // Numbers lose trailing zeros: 100.0 becomes 1E+2. A string "100.0" keeps its scale
            // after trimming.
            return new BigDecimal(value.toString()).stripTrailingZeros();
        }
        return new BigDecimal(value.toString().trim());
    }
}
