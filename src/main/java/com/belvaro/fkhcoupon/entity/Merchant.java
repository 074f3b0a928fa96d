/*
 * Carries one merchant's profile, account state and times, mapped by Gson from the JSON keys in
 * the annotations, with plain getters and setters over public fields. Because it extends
 * BasicResponse, each instance also has message, rescode and timestamp. It can therefore stand as
 * a whole response or sit nested inside CouponDetail or the list in MerchantList.
 */
package com.belvaro.fkhcoupon.entity;

import com.google.gson.annotations.SerializedName;

public   class Merchant extends BasicResponse{

    /**
     * Gson writes fields directly by reflection, so getter and setter names play no part in
     * mapping; only the annotation strings have to match the JSON keys.
     */
    @SerializedName("id")
    public long id;
    /**
     * Numeric fields are primitives, so a key missing from the JSON leaves them at 0, and 0 cannot
     * be told apart from absent.
     */
    @SerializedName("userId")
    public long userId;
    @SerializedName("openId")
    public String openId;
    @SerializedName("merchantMobileNo")
    public String merchantMobileNo;
    @SerializedName("merchantName")
    public String merchantName;
    @SerializedName("merchantCantacts")
    public String merchantCantacts;
    @SerializedName("merchantAddress")
    public String merchantAddress;
    @SerializedName("merchantGroup")
    public int merchantGroup;
    /**
     * Typed Object, so Gson builds whatever the JSON holds: a map for an object, a list for an
     * array, a Double for any number, a String or a Boolean. Callers must check the runtime type
     * before casting.
     */
    @SerializedName("merchantLocation")
    public Object merchantLocation;
    @SerializedName("merchantPicture")
    public String merchantPicture;
    @SerializedName("businessScope")
    public String businessScope;
    /**
     * Also Object, so it is deserialized by the same rules as merchantLocation.
     */
    @SerializedName("remarks")
    public Object remarks;
    @SerializedName("accountStatus")
    public int accountStatus;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("lastLoginTime")
    public long lastLoginTime;
    @SerializedName("lastUpdateTime")
    public long lastUpdateTime;

    public int getAccountStatus() {
        return accountStatus;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantCantacts() {
        return merchantCantacts;
    }

    public int getMerchantGroup() {
        return merchantGroup;
    }

    /**
     * Returns the object Gson built rather than a copy, so changes made through it alter this
     * merchant.
     */
    public Object getMerchantLocation() {
        return merchantLocation;
    }

    public String getMerchantMobileNo() {
        return merchantMobileNo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPicture() {
        return merchantPicture;
    }

    public String getOpenId() {
        return openId;
    }

    public Object getRemarks() {
        return remarks;
    }

    public long getUserId() {
        return userId;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantCantacts(String merchantCantacts) {
        this.merchantCantacts = merchantCantacts;
    }

    public void setMerchantGroup(int merchantGroup) {
        this.merchantGroup = merchantGroup;
    }

    public void setMerchantLocation(Object merchantLocation) {
        this.merchantLocation = merchantLocation;
    }

    public void setMerchantMobileNo(String merchantMobileNo) {
        this.merchantMobileNo = merchantMobileNo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPicture(String merchantPicture) {
        this.merchantPicture = merchantPicture;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Prints only this class's own fields, not the inherited message, rescode and timestamp.
     * Object fields print through their own toString, so a map-shaped location appears as
     * {key=value}.
     */
    @Override
    public String toString() {
        return "Merchant{" +
                "id=" + id +
                ", userId=" + userId +
                ", openId='" + openId + '\'' +
                ", merchantMobileNo='" + merchantMobileNo + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantCantacts='" + merchantCantacts + '\'' +
                ", merchantAddress='" + merchantAddress + '\'' +
                ", merchantGroup=" + merchantGroup +
                ", merchantLocation=" + merchantLocation +
                ", merchantPicture=" + merchantPicture +
                ", businessScope='" + businessScope + '\'' +
                ", remarks=" + remarks +
                ", accountStatus=" + accountStatus +
                ", createTime=" + createTime +
                ", lastLoginTime=" + lastLoginTime +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }
}
