/*
 * Reply to ISignInService.userSignIn, parsed by Gson on top of the BaseResp fields. The boxed
 * fields stay null when their keys are absent.
 */
package com.belvaro.point.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SignInResp extends BaseResp {

    @SerializedName("attendanceTimes")
    public Integer attendanceTimes;

    /**
     * Parsed into a java.util.Date, so the date text in the reply must match the date handling of
     * the Gson instance doing the parsing, or the whole reply fails to parse.
     */
    @SerializedName("lastAttendanceTime")
    public Date lastAttendanceTime;

    @SerializedName("userGrade")
    public Float userGrade;

    /**
     * A primitive double, unlike the other fields here. It reads as 0.0 when absent, so it never
     * needs a null check, but a missing value cannot be told apart from a real zero.
     */
    @SerializedName("attendanceGrade")
    public double attendanceGrade;

    public double getAttendanceGrade() {
        return attendanceGrade;
    }

    public Integer getAttendanceTimes() {
        return attendanceTimes;
    }

    public Date getLastAttendanceTime() {
        return lastAttendanceTime;
    }

    public Float getUserGrade() {
        return userGrade;
    }

    public void setAttendanceGrade(double attendanceGrade) {
        this.attendanceGrade = attendanceGrade;
    }

    public void setAttendanceTimes(Integer attendanceTimes) {
        this.attendanceTimes = attendanceTimes;
    }

    public void setLastAttendanceTime(Date lastAttendanceTime) {
        this.lastAttendanceTime = lastAttendanceTime;
    }

    public void setUserGrade(Float userGrade) {
        this.userGrade = userGrade;
    }
}
