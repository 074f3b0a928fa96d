/*
 * Gson model of one driver's profile, read through getters only. Boxed fields (grade and the three
 * status codes) read null when missing and need a null check before unboxing, while primitive ids
 * read 0. The default car is carried twice, by id and by plate number, and nothing here keeps the
 * two in step.
 */
package com.belvaro.common.entity.driverbean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 司机信息。xxxStatus 为证件有效期状态，3 表示已过期。
 */
public class Driver implements Serializable {

    @SerializedName("userId")
    public long userId;

    @SerializedName("driverName")
    public String driverName;

    @SerializedName("mobileNo")
    public String mobileNo;

    @SerializedName("driverIcon")
    public String driverIcon;

    @SerializedName("idCardNo")
    public String idCardNo;

    @SerializedName("driverCarNo")
    public String driverCarNo;

    @SerializedName("licenceo")
    public String licenceo;

    @SerializedName("credit")
    public String credit;

    /**
     * Float rather than float, so a driver with no grade gives null instead of 0.0.
     */
    @SerializedName("grade")
    public Float grade;

    /**
     * A missing defaultCarId reads 0, the same as a record whose id is 0.
     */
    @SerializedName("defaultCarId")
    public long defaultCarId;

    @SerializedName("defaultCarPlateNo")
    public String defaultCarPlateNo;

    /**
     * All three status fields are Integer; writing int s = getEndTimeStatus() throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("idCardEndDateStatus")
    public Integer idCardEndDateStatus;

    @SerializedName("endTimeStatus")
    public Integer endTimeStatus;

    @SerializedName("effectiveEndDateStatus")
    public Integer effectiveEndDateStatus;

    public long getUserId() {
        return userId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getDriverIcon() {
        return driverIcon;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getDriverCarNo() {
        return driverCarNo;
    }

    public String getLicenceo() {
        return licenceo;
    }

    public String getCredit() {
        return credit;
    }

    public Float getGrade() {
        return grade;
    }

    public long getDefaultCarId() {
        return defaultCarId;
    }

    public String getDefaultCarPlateNo() {
        return defaultCarPlateNo;
    }

    public Integer getIdCardEndDateStatus() {
        return idCardEndDateStatus;
    }

    public Integer getEndTimeStatus() {
        return endTimeStatus;
    }

    public Integer getEffectiveEndDateStatus() {
        return effectiveEndDateStatus;
    }
}
