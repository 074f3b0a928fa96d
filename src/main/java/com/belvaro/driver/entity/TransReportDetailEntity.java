/*
 * Gson-mapped report row for one earthwork name and vehicle plate, with four int counters and a
 * double volume. Fields are public and also wrapped in getters and setters.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

public class TransReportDetailEntity {
    /**
     * earthworkName : 测试
     * transCount : 0
     * invalidCount : 0
     * volume : 0.1
     * totalCount : 2
     * emptyCount : 3
     */
    @SerializedName("earthworkName")
    public String earthworkName;
    /**
     * Not in the sample above, and null when the key is absent.
     */
    @SerializedName("vehicleLicenseNo")
    public String vehicleLicenseNo;
    @SerializedName("transCount")
    public int transCount;
    @SerializedName("invalidCount")
    public int invalidCount;
    /**
     * A double, so a fractional value such as 0.1 is kept. The counters are int, and Gson rejects
     * a fractional JSON value for an int field with a parse error.
     */
    @SerializedName("volume")
    public double volume;
    /**
     * The counters are stored as delivered. Nothing here checks that the other counts add up to
     * totalCount.
     */
    @SerializedName("totalCount")
    public int totalCount;
    @SerializedName("emptyCount")
    public int emptyCount;

    public String getEarthworkName() {
        return earthworkName;
    }

    public void setEarthworkName(String earthworkName) {
        this.earthworkName = earthworkName;
    }

    public String getVehicleLicenseNo() {
        return vehicleLicenseNo;
    }

    public void setVehicleLicenseNo(String vehicleLicenseNo) {
        this.vehicleLicenseNo = vehicleLicenseNo;
    }

    public Object getTransCount() {
        return transCount;
    }

    public void setTransCount(int transCount) {
        this.transCount = transCount;
    }

    public int getInvalidCount() {
        return invalidCount;
    }

    public void setInvalidCount(int invalidCount) {
        this.invalidCount = invalidCount;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getEmptyCount() {
        return emptyCount;
    }

    public void setEmptyCount(int emptyCount) {
        this.emptyCount = emptyCount;
    }
}
