/*
 * Describes one coupon a merchant offers: its name, description, rule, type, validity window,
 * count, balance and status, mapped by Gson from the annotated JSON keys. It extends
 * BasicResponse, so an instance can be a full response on its own, an element of the list in
 * AvaliableCoupons, or the nested coupon in CouponDetail.
 */
package com.belvaro.fkhcoupon.entity;

import com.google.gson.annotations.SerializedName;

public   class MerchantCoupon extends BasicResponse {

    /**
     * Numeric fields are primitives, so missing keys read as 0. A JSON number outside int range
     * for an int field makes Gson throw JsonSyntaxException.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("merchantId")
    public long merchantId;
    /**
     * Holds merchant data next to the coupon itself; nothing here keeps these values in step with
     * a separate Merchant object.
     */
    @SerializedName("merchantName")
    public String merchantName;
    @SerializedName("merchantGroup")
    public int merchantGroup;
    @SerializedName("couponName")
    public String couponName;
    @SerializedName("couponDescription")
    public String couponDescription;
    @SerializedName("couponRule")
    public String couponRule;
    @SerializedName("couponUser")
    public int couponUser;
    @SerializedName("couponType")
    public int couponType;
    /**
     * Start and end times are plain longs, and nothing in this class checks that start precedes
     * end; absent keys leave both at 0.
     */
    @SerializedName("couponStartTime")
    public long couponStartTime;
    @SerializedName("couponEndTime")
    public long couponEndTime;
    @SerializedName("couponCount")
    public int couponCount;
    /**
     * Stored as a float, which keeps about seven significant digits. A JSON value of 12345678.9 is
     * read as 12345679 and prints as 1.2345679E7, so sums over many balances can drift.
     */
    @SerializedName("couponBalance")
    public float couponBalance;
    @SerializedName("couponStatus")
    public int couponStatus;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("lastUpdateTime")
    public long lastUpdateTime;

    public float getCouponBalance() {
        return couponBalance;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public long getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponRule() {
        return couponRule;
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

    public int getCouponUser() {
        return couponUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getMerchantGroup() {
        return merchantGroup;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setCouponBalance(float couponBalance) {
        this.couponBalance = couponBalance;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setCouponEndTime(long couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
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

    public void setCouponUser(int couponUser) {
        this.couponUser = couponUser;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMerchantGroup(int merchantGroup) {
        this.merchantGroup = merchantGroup;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Prints only this class's fields. couponBalance goes through Float.toString, so values of ten
     * million or more appear in E notation.
     */
    @Override
    public String toString() {
        return "MerchantCoupon{" +
                "id=" + id +
                ", merchantId=" + merchantId +
                ", merchantName='" + merchantName + '\'' +
                ", merchantGroup=" + merchantGroup +
                ", couponName='" + couponName + '\'' +
                ", couponDescription='" + couponDescription + '\'' +
                ", couponRule='" + couponRule + '\'' +
                ", couponUser=" + couponUser +
                ", couponType=" + couponType +
                ", couponStartTime=" + couponStartTime +
                ", couponEndTime=" + couponEndTime +
                ", couponCount=" + couponCount +
                ", couponBalance=" + couponBalance +
                ", couponStatus=" + couponStatus +
                ", createTime=" + createTime +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }


}
