/*
 * Gson-mapped request body for updating a driver's profile: name, phone, identity-card data,
 * several picture fields, issuing organizations, licence type, validity dates and two ids. Every
 * numeric field is a boxed Long and every other field is a String, so any field left unset stays
 * null. With Gson's default settings, null fields are left out of the output JSON. A caller can
 * therefore send only the fields it has set.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

public class UpdateDriverParmter {

    public Long getBirthday() {
        return birthday;
    }

    /**
     * Boxed Long: null means the value was never set, while 0 would be sent as a real value.
     * Unboxing it to long while it is null throws NullPointerException.
     */
    @SerializedName("birthday")
    public Long birthday;

    public String getDriverCarPicture() {
        return driverCarPicture;
    }

    public void setDriverCarPicture(String driverCarPicture) {
        this.driverCarPicture = driverCarPicture;
    }

    public String getLicenceoPicture() {
        return licenceoPicture;
    }

    public void setLicenceoPicture(String licenceoPicture) {
        this.licenceoPicture = licenceoPicture;
    }
    /**
     * The JSON key is spelled exactly licenceoPicture. Changing the annotation value would send
     * the picture under a different key.
     */
    @SerializedName("licenceoPicture")
    public String licenceoPicture;
    @SerializedName("driverCarPicture")
    public String driverCarPicture;

    public String getDriverCarPictureBack() {
        return driverCarPictureBack;
    }

    public void setDriverCarPictureBack(String driverCarPictureBack) {
        this.driverCarPictureBack = driverCarPictureBack;
    }

    @SerializedName("driverCarPictureBack")
    public String driverCarPictureBack;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverSignOrganization() {
        return driverSignOrganization;
    }

    public void setDriverSignOrganization(String driverSignOrganization) {
        this.driverSignOrganization = driverSignOrganization;
    }

    public Long getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public void setEffectiveEndDate(Long effectiveEndDate) {
        this.effectiveEndDate = effectiveEndDate;
    }

    public Long getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public void setEffectiveStartDate(Long effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardPicture() {
        return idCardPicture;
    }

    public void setIdCardPicture(String idCardPicture) {
        this.idCardPicture = idCardPicture;
    }

    public String getIdCardPictureBack() {
        return idCardPictureBack;
    }

    public void setIdCardPictureBack(String idCardPictureBack) {
        this.idCardPictureBack = idCardPictureBack;
    }

    public String getIdCardSignOrganization() {
        return idCardSignOrganization;
    }

    public void setIdCardSignOrganization(String idCardSignOrganization) {
        this.idCardSignOrganization = idCardSignOrganization;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Long getSijiPrimaryId() {
        return sijiPrimaryId;
    }

    public void setSijiPrimaryId(Long sijiPrimaryId) {
        this.sijiPrimaryId = sijiPrimaryId;
    }

    public Long getSijiUserId() {
        return sijiUserId;
    }

    public void setSijiUserId(Long sijiUserId) {
        this.sijiUserId = sijiUserId;
    }

    /**
     * Accepts null, which clears the value so that Gson again leaves birthday out of the output.
     */
    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }
    @SerializedName("driverName")
    public String driverName;
    @SerializedName("driverSignOrganization")
    public String driverSignOrganization;
    /**
     * The start and end dates are stored independently. Nothing here checks that the end does not
     * come before the start.
     */
    @SerializedName("effectiveEndDate")
    public Long effectiveEndDate;
    @SerializedName("effectiveStartDate")
    public Long effectiveStartDate;
    @SerializedName("idCardNo")
    public String idCardNo;
    @SerializedName("idCardPicture")
    public String idCardPicture;
    @SerializedName("idCardPictureBack")
    public String idCardPictureBack;
    @SerializedName("idCardSignOrganization")
    public String idCardSignOrganization;
    @SerializedName("licenseType")
    public String licenseType;
    @SerializedName("mobileNo")
    public String mobileNo;
    /**
     * These are two separate Long ids, each null until set. Each is sent under its own key, and
     * neither is derived from the other.
     */
    @SerializedName("sijiPrimaryId")
    public Long sijiPrimaryId;
    @SerializedName("sijiUserId")
    public Long sijiUserId;
}
