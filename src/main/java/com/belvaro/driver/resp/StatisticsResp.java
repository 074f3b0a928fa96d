/*
 * Collects per-user activity statistics, keyed by userId and userType, as Gson-mapped fields on
 * top of BaseResp's: online time, waybill, rating, cargo and follow counts, and car changes. Every
 * value is boxed, so any key the response omits is null rather than 0. The accessors only read or
 * assign the fields.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class StatisticsResp extends BaseResp{

    /** 用户ID */
    @SerializedName("userId")
    public Long userId;

    /** 用户类型 */
    @SerializedName("userType")
    public Integer userType;
    
    /**
     * 在线时长，以小时为单位
     */
    @SerializedName("onlineTime")
    public Long onlineTime;
    
    /**
     * 已完成运單（调度运单和抢单）总数
     */
    @SerializedName("waybillDoneCount")
    public Integer waybillDoneCount;
    
    /**
     * 摘单数（抢单和调度）
     */
    @SerializedName("waybillHandlerCount")
    public Integer waybillHandlerCount;
    
    /**
     * 评分次数
     */
    @SerializedName("ratingCount")
    public Integer ratingCount;
    
    /**
     * 推送
     */
    @SerializedName("sendCargoCount")
    public Integer sendCargoCount;
    
    /**
     * 抢单
     */
    @SerializedName("rushCargoCount")
    public Integer rushCargoCount;
    
    /** 推送 */
    @SerializedName("pushCargoCount")
    public Integer pushCargoCount;
    
    /** 关注货运部 */
    @SerializedName("followFreightDeptCount")
    public Integer followFreightDeptCount;
    
    /** 切换车辆次数 */
    @SerializedName("changeCarCount")
    public Integer changeCarCount;
    

    /**
     * Like every count here, this may be null. Arithmetic such as changeCarCount + 1 unboxes it
     * and throws a NullPointerException when the key was absent.
     */
    public Integer getChangeCarCount() {
		return changeCarCount;
	}

	public Integer getFollowFreightDeptCount() {
		return followFreightDeptCount;
	}

	/**
	 * Per the field comment, the value is in whole hours as a Long, so for example 3 means three
	 * hours. Finer time is not carried.
	 */
	public Long getOnlineTime() {
		return onlineTime;
	}

	/**
	 * 推送
	 * 
	 * @return the pushCargoCount
	 */
	public Integer getPushCargoCount() {
		// Reads pushCargoCount, which is a separate JSON key and field from sendCargoCount.
		return pushCargoCount;
	}

	public Integer getRatingCount() {
		return ratingCount;
	}

	/**
	 * 抢单
	 * 
	 * @return the rushCargoCount
	 */
	public Integer getRushCargoCount() {
		// Returned unchanged; the class derives nothing from the other counts.
		return rushCargoCount;
	}

	/**
	 * 推送
	 * 
	 * @return the sendCargoCount
	 */
	public Integer getSendCargoCount() {
		return sendCargoCount;
	}

	/**
	 * Boxed Long, null if the response did not name a user.
	 */
	public Long getUserId() {
		return userId;
	}

	public Integer getUserType() {
		return userType;
	}

	/**
	 * @return the waybillDoneCount
	 */
	public Integer getWaybillDoneCount() {
		return waybillDoneCount;
	}

	/**
	 * @return the waybillHandlerCount
	 */
	public Integer getWaybillHandlerCount() {
		return waybillHandlerCount;
	}

	public void setChangeCarCount(Integer changeCarCount) {
		this.changeCarCount = changeCarCount;
	}

	public void setFollowFreightDeptCount(Integer followFreightDeptCount) {
		this.followFreightDeptCount = followFreightDeptCount;
	}

	public void setOnlineTime(Long onlineTime) {
		this.onlineTime = onlineTime;
	}

	/**
	 * Setters accept null, which restores the absent state for that count.
	 */
	public void setPushCargoCount(Integer pushCargoCount) {
		this.pushCargoCount = pushCargoCount;
	}

	public void setRatingCount(Integer ratingCount) {
		this.ratingCount = ratingCount;
	}

	/**
	 * 抢单
	 * 
	 * @param rushCargoCount
	 *            the rushCargoCount to set
	 */
	public void setRushCargoCount(Integer rushCargoCount) {
		this.rushCargoCount = rushCargoCount;
	}

	/**
	 * 推送
	 * 
	 * @param sendCargoCount
	 *            the sendCargoCount to set
	 */
	public void setSendCargoCount(Integer sendCargoCount) {
		this.sendCargoCount = sendCargoCount;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * userType is boxed here, while VerifyMobileNoResp holds the same key as a primitive int.
	 */
	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	/**
	 * @param waybillDoneCount
	 *            the waybillDoneCount to set
	 */
	public void setWaybillDoneCount(Integer waybillDoneCount) {
		this.waybillDoneCount = waybillDoneCount;
	}

	/**
	 * @param waybillHandlerCount
	 *            the waybillHandlerCount to set
	 */
	public void setWaybillHandlerCount(Integer waybillHandlerCount) {
		this.waybillHandlerCount = waybillHandlerCount;
	}

}
