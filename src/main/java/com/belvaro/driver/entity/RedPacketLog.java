/*
 * Records one acceptance of a red packet as decoded by Gson: the packet id and name, the accepting
 * user, their type and mobile number, the amount, a best-luck flag, a status and two dates. The
 * accessors only read and write these @SerializedName-mapped fields.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RedPacketLog  {
	
	/**
	 * The log's own id is a String while redenvelopeId is a Long, so the two cannot be compared or
	 * exchanged without conversion.
	 */
	@SerializedName("id")
	public String id;
	@SerializedName("redenvelopeId")
	public Long redenvelopeId;  //红包ID
	@SerializedName("redenvelopeName")
	public String redenvelopeName; //红包名称
	@SerializedName("acceptUserId")
	public Long acceptUserId;  //领取人ID 
	@SerializedName("acceptUserType")
	public Integer acceptUserType; //领取人类型
	/**
	 * A Double that is null when the key is absent. It is binary floating point, so round it
	 * before showing it.
	 */
	@SerializedName("money")
	public Double money;  // 红包金额
	/**
	 * Boxed and possibly null. Using it directly in an if, or with !, unboxes it and throws
	 * NullPointerException when the key was absent; Boolean.TRUE.equals(bestluck) avoids that.
	 */
	@SerializedName("bestluck")
	public Boolean bestluck; //是否为手气最佳
	@SerializedName("status")
	public Integer status; //状态
	@SerializedName("createTime")
	public Date createTime;
	@SerializedName("lastUpdateTime")
	public Date lastUpdateTime;
	@SerializedName("acceptUserMobileNo")
	public String acceptUserMobileNo;
	
	public Long getAcceptUserId() {
		return acceptUserId;
	}
	public String getAcceptUserMobileNo() {
		return acceptUserMobileNo;
	}
	public Integer getAcceptUserType() {
		return acceptUserType;
	}
	public Boolean getBestluck() {
		return bestluck;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getId() {
		return id;
	}
	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}
	public Double getMoney() {
		return money;
	}
	public Long getRedenvelopeId() {
		return redenvelopeId;
	}
	public String getRedenvelopeName() {
		return redenvelopeName;
	}
	public Integer getStatus() {
		return status;
	}
	public void setAcceptUserId(Long acceptUserId) {
		this.acceptUserId = acceptUserId;
	}
	public void setAcceptUserMobileNo(String acceptUserMobileNo) {
		this.acceptUserMobileNo = acceptUserMobileNo;
	}
	public void setAcceptUserType(Integer acceptUserType) {
		this.acceptUserType = acceptUserType;
	}
	public void setBestluck(Boolean bestluck) {
		this.bestluck = bestluck;
	} 
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public void setRedenvelopeId(Long redenvelopeId) {
		this.redenvelopeId = redenvelopeId;
	}
	public void setRedenvelopeName(String redenvelopeName) {
		this.redenvelopeName = redenvelopeName;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}

}
