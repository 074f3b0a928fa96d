/*
 * Carries one coupon held by a user, read from JSON through the Gson key names on its fields, on
 * top of whatever BasicResponse adds. It records who holds the coupon, the merchant, the coupon's
 * identity, type and status, and four timestamps kept as raw long values. The getters and setters
 * read and write the public fields directly with no checks, and toString prints every field
 * declared here.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

public class UserCoupon extends BasicResponse {

    /**
     * When a JSON key is missing, a primitive field such as this one stays 0 and a String field
     * stays null. So a 0 here looks the same as an absent id.
     */
    @SerializedName("id")
    public long id;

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

    /**
     * Three identifiers sit side by side: the record's own id, this numeric couponId and the
     * string couponUuid. Nothing in the class keeps them consistent with each other.
     */
    @SerializedName("couponId")
    public long couponId;

    @SerializedName("couponUuid")
    public String couponUuid;

    @SerializedName("couponName")
    public String couponName;

    /**
     * Type and status are plain ints with no constants or validation here, and the setters accept
     * any int value.
     */
    @SerializedName("couponType")
    public int couponType;

    @SerializedName("couponStatus")
    public int couponStatus;
    /**
     * The four times are plain longs with no unit conversion; the getters return exactly the value
     * that was parsed or set.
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
     * Builds a one-line dump of every field and wraps each String value in single quotes. A null
     * String prints as the word null inside the quotes, so a missing name appears as
     * fkhUserName='null'. Fields inherited from BasicResponse are not included.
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
