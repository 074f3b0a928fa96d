/*
 * Serializable profile of a freight department, covering registration details, credit, account
 * status, route, location, manager, contact, picture and login fields, each mapped by Gson to the
 * same-named JSON key. Every method is a plain getter or setter, with no derived values or checks.
 * Coordinates, capital and operation period stay as Strings, while the timestamp fields, including
 * the lastUpdateStart and lastUpdateEnd bounds, are Date objects.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: FreightDept
 */
public class FreightDept implements Serializable {
    /**
     * No serialVersionUID is declared, so serialization uses a value computed from the class
     * shape, and any field change makes previously serialized copies fail to load.
     */
    @SerializedName("legalPerson")
    public String legalPerson;
    @SerializedName("registerNo")
    public String registerNo;
    @SerializedName("registerType")
    public String registerType;
    @SerializedName("businessScope")
    public String businessScope;
    /**
     * registeredCapital and operationPeriod are kept as free text, so nothing here checks a number
     * or date range inside them.
     */
    @SerializedName("registeredCapital")
    public String registeredCapital;
    @SerializedName("operationPeriod")
    public String operationPeriod;
    /**
     * establishingTime is parsed by whatever date format the reading Gson instance uses; with the
     * default adapter, an unparseable value throws JsonSyntaxException.
     */
    @SerializedName("establishingTime")
    public Date establishingTime;
    @SerializedName("credit")
    public String credit;
    /**
     * 账户状态
     */
    @SerializedName("accountStatus")
    public Integer accountStatus;

    /**
     * 运输路线
     */
    @SerializedName("freightDirection")
    public String freightDirection;

    /**
     * Longitude and latitude are Strings, so a value like "120.15" is kept as text and needs
     * Double.parseDouble before any distance math; a malformed value fails only at that point.
     */
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("locality")
    public String locality;

    @SerializedName("createTime")
    public Date createTime;
    @SerializedName("lastUpdateTime")
    public Date lastUpdateTime;
    /**
     * Unlike EmptyCarInfo, where the same keys are Strings, here lastUpdateStart and lastUpdateEnd
     * must be JSON that Gson can parse as a Date.
     */
    @SerializedName("lastUpdateStart")
    public Date lastUpdateStart;
    @SerializedName("lastUpdateEnd")
    public Date lastUpdateEnd;
    /**
     * passwd and oldPasswd are ordinary String fields with getters and setters, so they take part
     * in Gson output like any other field; with Gson's default settings, a null value is left out
     * of the JSON.
     */
    @SerializedName("passwd")
    public String passwd;
    @SerializedName("oldPasswd")
    public String oldPasswd;

    /**
     * userId and accountStatus are boxed, so an absent key leaves null; accountStatus in
     * particular cannot be compared with == against an int without a null check, because unboxing
     * null throws.
     */
    @SerializedName("userId")
    public Long userId;
    @SerializedName("managerName")
    public String managerName;
    @SerializedName("managerMobileNo")
    public String managerMobileNo;

    @SerializedName("freightDeptName")
    public String freightDeptName;
    @SerializedName("freightDeptAddr")
    public String freightDeptAddr;
    @SerializedName("freightDeptTel")
    public String freightDeptTel;
    @SerializedName("businessLicenseNo")
    public String businessLicenseNo;
    @SerializedName("idCardNo")
    public String idCardNo;

    @SerializedName("freightDeptIcon")
    public String freightDeptIcon;
    @SerializedName("idCardPicture")
    public String idCardPicture;

    public Integer getAccountStatus() {
        return accountStatus;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    /**
     * Refers to a field declared at the end of the class; Java lets a method use a field declared
     * after it, and Gson maps that field the same as the others.
     */
    public String getBusinessLicensePicture() {
        return businessLicensePicture;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCredit() {
        return credit;
    }

    public Date getEstablishingTime() {
        return establishingTime;
    }

    public String getFreightDeptAddr() {
        return freightDeptAddr;
    }

    public String getFreightDeptIcon() {
        return freightDeptIcon;
    }

    public String getFreightDeptName() {
        return freightDeptName;
    }

    public String getFreightDeptPicture() {
        return freightDeptPicture;
    }

    public String getFreightDeptTel() {
        return freightDeptTel;
    }

    public String getFreightDirection() {
        return freightDirection;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdCardPicture() {
        return idCardPicture;
    }

    public Date getLastUpdateEnd() {
        return lastUpdateEnd;
    }

    public Date getLastUpdateStart() {
        return lastUpdateStart;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getLocality() {
        return locality;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getManagerMobileNo() {
        return managerMobileNo;
    }

    public String getManagerName() {
        return managerName;
    }

    /**
     * Returns null until a managerPhoto key is read or setManagerPhoto is called.
     */
    public String getManagerPhoto() {
        return managerPhoto;
    }

    public String getOldPasswd() {
        return oldPasswd;
    }

    public String getOperationPeriod() {
        return operationPeriod;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public String getRegisterType() {
        return registerType;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Stores any Integer, including null, with no check against a known set of account states.
     */
    public void setAccountStatus(Integer accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public void setBusinessLicensePicture(String businessLicensePicture) {
        this.businessLicensePicture = businessLicensePicture;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     * Keeps the caller's Date reference, so later edits to that Date object change this profile
     * too.
     */
    public void setEstablishingTime(Date establishingTime) {
        this.establishingTime = establishingTime;
    }

    public void setFreightDeptAddr(String freightDeptAddr) {
        this.freightDeptAddr = freightDeptAddr;
    }

    public void setFreightDeptIcon(String freightDeptIcon) {
        this.freightDeptIcon = freightDeptIcon;
    }

    public void setFreightDeptName(String freightDeptName) {
        this.freightDeptName = freightDeptName;
    }

    public void setFreightDeptPicture(String freightDeptPicture) {
        this.freightDeptPicture = freightDeptPicture;
    }

    public void setFreightDeptTel(String freightDeptTel) {
        this.freightDeptTel = freightDeptTel;
    }

    public void setFreightDirection(String freightDirection) {
        this.freightDirection = freightDirection;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setIdCardPicture(String idCardPicture) {
        this.idCardPicture = idCardPicture;
    }

    public void setLastUpdateEnd(Date lastUpdateEnd) {
        this.lastUpdateEnd = lastUpdateEnd;
    }

    public void setLastUpdateStart(Date lastUpdateStart) {
        this.lastUpdateStart = lastUpdateStart;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setManagerMobileNo(String managerMobileNo) {
        this.managerMobileNo = managerMobileNo;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setManagerPhoto(String managerPhoto) {
        this.managerPhoto = managerPhoto;
    }

    public void setOldPasswd(String oldPasswd) {
        this.oldPasswd = oldPasswd;
    }

    public void setOperationPeriod(String operationPeriod) {
        this.operationPeriod = operationPeriod;
    }

    /**
     * Overwrites the stored value with no comparison against oldPasswd; the two fields are
     * independent in this class.
     */
    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * These three picture and photo fields sit after the accessors but behave like the rest:
     * public, nullable and mapped by their JSON key names.
     */
    @SerializedName("businessLicensePicture")
    public String businessLicensePicture;
    @SerializedName("freightDeptPicture")
    public String freightDeptPicture;
    @SerializedName("managerPhoto")
    public String managerPhoto;
}
