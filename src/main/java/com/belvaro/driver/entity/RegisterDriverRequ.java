/*
 * Builds the body of a driver request: the caller sets the identity, licence and picture fields,
 * and Gson writes each one as a string under its @SerializedName key.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All eleven fields are String, so nothing is parsed or checked here, and a field left null is
 * omitted from the JSON under Gson defaults.
 */
public class RegisterDriverRequ implements Serializable{
    @SerializedName("driverName")
    public String driverName;//司机名称
    @SerializedName("mobileNo")
    public String mobileNo;//手机号

    @SerializedName("idCardNo")
    public String idCardNo;// 身份证号
    @SerializedName("driverCarNo")
    public String driverCarNo;//驾驶证编号
    /**
     * The two dates are sent as whatever text the caller sets, while RegisterDriver reads the same
     * keys as long. Nothing in this class converts the value, so the chosen format must be one the
     * receiving side accepts.
     */
    @SerializedName("driverCarDate")
    public String driverCarDate;
    @SerializedName("driverCarApproveDate")
    public String driverCarApproveDate;
    @SerializedName("idCardPicture")
    public String idCardPicture;//身份证正面照路径
    @SerializedName("idCardPictureBack")
    public String idCardPictureBack;//身份证反面照路径
    @SerializedName("driverCarPicture")
    public String driverCarPicture;//驾驶证正面照路径
    @SerializedName("driverCarPictureBack")
    public String driverCarPictureBack;//驾驶证反面照路径
    @SerializedName("licenseType")
    public String licenseType;//准驾车型

    /**
     * Getters hand back the stored strings unchanged, including null when the setter was never
     * called.
     */
    public String getDriverCarApproveDate() {
        return driverCarApproveDate;
    }

    public String getDriverCarDate() {
        return driverCarDate;
    }

    public String getDriverCarNo() {
        return driverCarNo;
    }

    public String getDriverCarPicture() {
        return driverCarPicture;
    }

    public String getDriverCarPictureBack() {
        return driverCarPictureBack;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdCardPicture() {
        return idCardPicture;
    }

    public String getIdCardPictureBack() {
        return idCardPictureBack;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * Setters store their argument as is. An empty string is sent as an empty string, unlike null,
     * which is dropped.
     */
    public void setDriverCarApproveDate(String driverCarApproveDate) {
        this.driverCarApproveDate = driverCarApproveDate;
    }

    public void setDriverCarDate(String driverCarDate) {
        this.driverCarDate = driverCarDate;
    }

    public void setDriverCarNo(String driverCarNo) {
        this.driverCarNo = driverCarNo;
    }

    public void setDriverCarPicture(String driverCarPicture) {
        this.driverCarPicture = driverCarPicture;
    }

    public void setDriverCarPictureBack(String driverCarPictureBack) {
        this.driverCarPictureBack = driverCarPictureBack;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setIdCardPicture(String idCardPicture) {
        this.idCardPicture = idCardPicture;
    }

    public void setIdCardPictureBack(String idCardPictureBack) {
        this.idCardPictureBack = idCardPictureBack;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
