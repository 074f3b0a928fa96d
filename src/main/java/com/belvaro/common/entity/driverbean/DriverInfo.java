/*
 * Driver detail response built on BaseResp, so driver, owner and carInfo sit beside rescode at the
 * top level rather than under a data key. Each nested object is null when its key is missing, and
 * the int flags read 0. Both reject-info fields stay raw strings.
 */
package com.belvaro.common.entity.driverbean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 司机详细信息：司机、车主、默认车辆与运单数，以及实名、司机资格、车主认证的状态与驳回信息。
 */
public class DriverInfo extends BaseResp {

    @SerializedName("driver")
    public Driver driver;

    @SerializedName("owner")
    public CarOwner owner;

    @SerializedName("carInfo")
    public CarInfo carInfo;

    /**
     * A long count, so a missing key reads 0 rather than null.
     */
    @SerializedName("waybillCount")
    public long waybillCount;

    /**
     * authenticationStatus, isAuthDriver, isAuthOwner and partyMemberMark are plain ints, so an
     * absent key and 0 are the same value.
     */
    @SerializedName("authenticationStatus")
    public int authenticationStatus;

    @SerializedName("isAuthDriver")
    public int isAuthDriver;

    @SerializedName("isAuthOwner")
    public int isAuthOwner;

    @SerializedName("sijiRejectInfo")
    public String sijiRejectInfo;

    @SerializedName("ownerRejectInfo")
    public String ownerRejectInfo;

    @SerializedName("partyMemberMark")
    public int partyMemberMark;

    public Driver getDriver() {
        return driver;
    }

    public CarOwner getOwner() {
        return owner;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public long getWaybillCount() {
        return waybillCount;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public int getIsAuthDriver() {
        return isAuthDriver;
    }

    public int getIsAuthOwner() {
        return isAuthOwner;
    }

    public String getSijiRejectInfo() {
        return sijiRejectInfo;
    }

    public String getOwnerRejectInfo() {
        return ownerRejectInfo;
    }

    public int getPartyMemberMark() {
        return partyMemberMark;
    }
}
