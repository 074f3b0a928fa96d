/*
 * Gson model of one vehicle's licence and transport-permit data, read through getters only. Values
 * that may be absent use boxed types (plateColor, vehicleOperatingType) and read null, while
 * primitive fields such as fuelType and authentication read 0 when missing. Dimensions and weights
 * arrive as text, and each date is a long that stays 0 if the server leaves it out. rejectInfo is
 * kept as an unparsed string.
 */
package com.belvaro.common.entity.driverbean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 车辆信息（行驶证、道路运输证）。日期字段为毫秒时间戳，authentication 为认证状态（2 为已认证）。
 */
public class CarInfo implements Serializable {

    /**
     * Primitive long, so a car record without an id reads 0.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("licensePlateNo")
    public String licensePlateNo;

    /**
     * Boxed Integer: null means the key was missing, and unboxing it to int without a check throws
     * NullPointerException.
     */
    @SerializedName("plateColor")
    public Integer plateColor;

    @SerializedName("holderName")
    public String holderName;

    @SerializedName("carBrand")
    public String carBrand;

    @SerializedName("carType")
    public String carType;

    /**
     * carLength, axleNum, cargoTonnage and totalQuality are all strings; turning them into numbers
     * is left to the reader and can fail on non-numeric text.
     */
    @SerializedName("carLength")
    public String carLength;

    @SerializedName("axleNum")
    public String axleNum;

    @SerializedName("cargoTonnage")
    public String cargoTonnage;

    @SerializedName("totalQuality")
    public String totalQuality;

    /**
     * Primitive int: an absent key and an explicit 0 look the same.
     */
    @SerializedName("fuelType")
    public int fuelType;

    @SerializedName("engineNumber")
    public String engineNumber;

    @SerializedName("vehicleIdentityCode")
    public String vehicleIdentityCode;

    @SerializedName("usingNature")
    public String usingNature;

    @SerializedName("vehicleTypeDesc")
    public String vehicleTypeDesc;

    /**
     * Reads 0 when absent, and that 0 cannot be told apart from a real timestamp of 0.
     */
    @SerializedName("licenceRegistrationDate")
    public long licenceRegistrationDate;

    @SerializedName("licenseFirstGetDate")
    public long licenseFirstGetDate;

    @SerializedName("checkValidityDate")
    public long checkValidityDate;

    @SerializedName("licenceIssuingAuthority")
    public String licenceIssuingAuthority;

    @SerializedName("vehicleOperatingNo")
    public String vehicleOperatingNo;

    /**
     * Nullable like plateColor, so check for null before unboxing.
     */
    @SerializedName("vehicleOperatingType")
    public Integer vehicleOperatingType;

    @SerializedName("roadTransportCertificateNo")
    public String roadTransportCertificateNo;

    @SerializedName("vehicleBusinessPermitNo")
    public String vehicleBusinessPermitNo;

    @SerializedName("operatEstablishmentName")
    public String operatEstablishmentName;

    @SerializedName("operatingExpireTime")
    public long operatingExpireTime;

    /**
     * Plain int status code; a missing key leaves 0, which cannot be told apart from an explicit
     * status 0.
     */
    @SerializedName("authentication")
    public int authentication;

    /**
     * The four picture fields are strings holding whatever the server sends; none of them is
     * checked or resolved here.
     */
    @SerializedName("vehicleLicensePicture")
    public String vehicleLicensePicture;

    @SerializedName("vehicleLicensePictureBack")
    public String vehicleLicensePictureBack;

    @SerializedName("vehicleOperatingPicture")
    public String vehicleOperatingPicture;

    @SerializedName("vehicleEnvironmentalChecklist")
    public String vehicleEnvironmentalChecklist;

    /**
     * Every getter returns its field directly, with no defaulting or copying.
     */
    public long getId() {
        return id;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getAxleNum() {
        return axleNum;
    }

    public String getCargoTonnage() {
        return cargoTonnage;
    }

    public String getTotalQuality() {
        return totalQuality;
    }

    public int getFuelType() {
        return fuelType;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getVehicleIdentityCode() {
        return vehicleIdentityCode;
    }

    public String getUsingNature() {
        return usingNature;
    }

    public String getVehicleTypeDesc() {
        return vehicleTypeDesc;
    }

    public long getLicenceRegistrationDate() {
        return licenceRegistrationDate;
    }

    public long getLicenseFirstGetDate() {
        return licenseFirstGetDate;
    }

    public long getCheckValidityDate() {
        return checkValidityDate;
    }

    public String getLicenceIssuingAuthority() {
        return licenceIssuingAuthority;
    }

    public String getVehicleOperatingNo() {
        return vehicleOperatingNo;
    }

    public Integer getVehicleOperatingType() {
        return vehicleOperatingType;
    }

    public String getRoadTransportCertificateNo() {
        return roadTransportCertificateNo;
    }

    public String getVehicleBusinessPermitNo() {
        return vehicleBusinessPermitNo;
    }

    public String getOperatEstablishmentName() {
        return operatEstablishmentName;
    }

    public long getOperatingExpireTime() {
        return operatingExpireTime;
    }

    public int getAuthentication() {
        return authentication;
    }

    public String getVehicleLicensePicture() {
        return vehicleLicensePicture;
    }

    public String getVehicleLicensePictureBack() {
        return vehicleLicensePictureBack;
    }

    public String getVehicleOperatingPicture() {
        return vehicleOperatingPicture;
    }

    public String getVehicleEnvironmentalChecklist() {
        return vehicleEnvironmentalChecklist;
    }

    /** 审核驳回信息（RejectInfoBean 的 JSON） */
    @SerializedName("rejectInfo")
    public String rejectInfo;

    /**
     * Returns the raw text, and null means no rejectInfo key arrived; turning it into a
     * RejectInfoBean needs a separate parse.
     */
    public String getRejectInfo() {
        return rejectInfo;
    }
}
