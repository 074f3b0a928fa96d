/*
 * Gson-mapped summary report with an earthwork count and name, a statistics date, a volume and
 * four counters. It implements Serializable, so an instance can be written with Java object
 * serialization. Every field is a primitive or a String, and both serialize without extra
 * handling.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 数据格式：运输记录报表
 */
public class TransReportEntity implements Serializable {
    /**
     * earthworkCount : 1
     * volume : 0.0
     * transCount : 0
     * statisticsDate : 1494727261555
     * invalidCount : 3
     * earthworkName : 测试
     * totalCount : 3
     * emptyCount : 3
     */
    @SerializedName("earthworkCount")
    public int earthworkCount;
    @SerializedName("volume")
    public double volume;
    @SerializedName("transCount")
    public int transCount;
    /**
     * A String although the sample holds a bare number. Gson stores a JSON number's text in a
     * String field, so 1494727261555 arrives as "1494727261555" and must be parsed to long before
     * any date arithmetic.
     */
    @SerializedName("statisticsDate")
    public String statisticsDate;
    @SerializedName("invalidCount")
    public int invalidCount;
    @SerializedName("earthworkName")
    public String earthworkName;
    /**
     * Counters are copied from the JSON as they are. The class does no cross-check between
     * totalCount and the other counts.
     */
    @SerializedName("totalCount")
    public int totalCount;
    @SerializedName("emptyCount")
    public int emptyCount;

    public int getEarthworkCount() {
        return earthworkCount;
    }

    public void setEarthworkCount(int earthworkCount) {
        this.earthworkCount = earthworkCount;
    }

    public String getEarthworkName() {
        return earthworkName;
    }

    public void setEarthworkName(String earthworkName) {
        this.earthworkName = earthworkName;
    }

    public int getEmptyCount() {
        return emptyCount;
    }

    public void setEmptyCount(int emptyCount) {
        this.emptyCount = emptyCount;
    }

    public int getInvalidCount() {
        return invalidCount;
    }

    public void setInvalidCount(int invalidCount) {
        this.invalidCount = invalidCount;
    }

    public String getStatisticsDate() {
        return statisticsDate;
    }

    public void setStatisticsDate(String statisticsDate) {
        this.statisticsDate = statisticsDate;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTransCount() {
        return transCount;
    }

    public void setTransCount(int transCount) {
        this.transCount = transCount;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
