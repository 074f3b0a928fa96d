/*
 * Records one points transaction as Gson maps it: the user's id, type, name and mobile number, the
 * points exchanged, the reason, and the exchange and last-update times. The ids, user type and
 * score are boxed and may be null. Both times are primitive longs that read as 0 when absent.
 * Unlike Gift and AddressListItem, it does not implement Serializable.
 */
package com.belvaro.point.entity;

import com.google.gson.annotations.SerializedName;

public class PointHistoryRecord {

    /** 用户交易ID(ExchangeId) */
    @SerializedName("id")
    public Long id;

    /** 用户ID(UserId) */
    @SerializedName("userId")
    public Long userId;

    /** 用户类型(UserType) */
    @SerializedName("userType")
    public Integer userType;

    /** 用户名称(UserName) */
    @SerializedName("userName")
    public String userName;

    /** 用户手机号(UserMobileNo) */
    @SerializedName("userMobileNo")
    public String userMobileNo;

    /** 兑换积分(ExchangeScore) */
    @SerializedName("exchangeScore")
    public Float exchangeScore;

    /** 兑换原因(ExchangeReason) */
    @SerializedName("exchangeReason")
    public String exchangeReason;

    /** 交易时间(ExchangeTime) */
    @SerializedName("exchangeTime")
    public long exchangeTime;

    /** 最近一次修改时间(LastUpdateTime) */
    @SerializedName("lastUpdateTime")
    public long lastUpdateTime;

    /**
     * Constructor
     */
    public PointHistoryRecord() {
        // Only chains to Object's constructor, so boxed fields start null and both times start at
        // 0.
        super();
    }

    public String getExchangeReason() {
        return exchangeReason;
    }

    /**
     * Returned as a Float, so a missing score is null and unboxing it directly throws
     * NullPointerException.
     */
    public Float getExchangeScore() {
        return exchangeScore;
    }

    /**
     * A primitive long, so a missing time is 0 rather than null. This class does not fix its unit.
     */
    public long getExchangeTime() {
        return exchangeTime;
    }

    public Long getId() {
        return id;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserMobileNo() {
        return userMobileNo;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * A nullable code whose possible values are not listed in this class.
     */
    public Integer getUserType() {
        return userType;
    }

    public void setExchangeReason(String exchangeReason) {
        this.exchangeReason = exchangeReason;
    }

    public void setExchangeScore(Float exchangeScore) {
        this.exchangeScore = exchangeScore;
    }

    public void setExchangeTime(long exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
