/*
 * Represents one record linking a user id to a merchant id and a coupon id, along with names, a
 * UUID string, type, status and validity times, all mapped by Gson from the annotated JSON keys.
 * Because it extends BasicResponse, each record also carries message, rescode and timestamp.
 * UserCoupons holds a list of these records.
 */
package com.belvaro.fkhcoupon.entity;

import com.google.gson.annotations.SerializedName;

public   class UserCoupon extends BasicResponse {

    @SerializedName("id")
    public long id;
    /**
     * The fkh prefix is part of the JSON keys fkhUserId, fkhUserName and fkhUserMobileNo, so those
     * exact strings must stay in the annotations.
     */
    @SerializedName("fkhUserId")
    public long fkhUserId;
    @SerializedName("fkhUserName")
    public String fkhUserName;
    @SerializedName("fkhUserMobileNo")
    public String fkhUserMobileNo;
    @SerializedName("merchantId")
    public long merchantId;
    @SerializedName("merchantName")
    public String merchantName;
    @SerializedName("couponId")
    public long couponId;
    /**
     * Kept as the string Gson reads; nothing here parses or checks its format.
     */
    @SerializedName("couponUuid")
    public String couponUuid;
    @SerializedName("couponName")
    public String couponName;
    /**
     * couponType and couponStatus are bare ints with no named constants here. Missing keys leave
     * them at 0, so 0 may mean either a real code or an absent key.
     */
    @SerializedName("couponType")
    public int couponType;
    @SerializedName("couponStatus")
    public int couponStatus;
    /**
     * Validity bounds are read as longs, and a fractional JSON number such as 1.5 fails with
     * JsonSyntaxException rather than being truncated.
     */
    @SerializedName("couponStartTime")
    public long couponStartTime;
    @SerializedName("couponEndTime")
    public long couponEndTime;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("lastUpdateTime")
    public long lastUpdateTime;

    public long getCouponEndTime() {
        return couponEndTime;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public long getCouponStartTime() {
        return couponStartTime;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponUuid() {
        return couponUuid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFkhUserId() {
        return fkhUserId;
    }

    public String getFkhUserMobileNo() {
        return fkhUserMobileNo;
    }

    public String getFkhUserName() {
        return fkhUserName;
    }

    public long getId() {
        return id;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setCouponEndTime(long couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponStartTime(long couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponUuid(String couponUuid) {
        this.couponUuid = couponUuid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFkhUserId(long fkhUserId) {
        this.fkhUserId = fkhUserId;
    }

    public void setFkhUserMobileNo(String fkhUserMobileNo) {
        this.fkhUserMobileNo = fkhUserMobileNo;
    }

    public void setFkhUserName(String fkhUserName) {
        this.fkhUserName = fkhUserName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Lists only this class's fields, not the inherited message, rescode and timestamp. String
     * fields are wrapped in single quotes, so a null name prints as 'null'.
     */
    @Override
    public String toString() {
        return "UserCoupon{" +
                "id=" + id +
                ", fkhUserId=" + fkhUserId +
                ", fkhUserName='" + fkhUserName + '\'' +
                ", fkhUserMobileNo='" + fkhUserMobileNo + '\'' +
                ", merchantId=" + merchantId +
                ", merchantName='" + merchantName + '\'' +
                ", couponId=" + couponId +
                ", couponUuid='" + couponUuid + '\'' +
                ", couponName='" + couponName + '\'' +
                ", couponType=" + couponType +
                ", couponStatus=" + couponStatus +
                ", couponStartTime=" + couponStartTime +
                ", couponEndTime=" + couponEndTime +
                ", createTime=" + createTime +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }
}
