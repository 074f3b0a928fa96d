/*
 * Records one red packet claim as Gson reads it: the claim id, the packet's id and name, who
 * claimed it, the amount, a best-luck flag, a status code, timestamps and the claimer's phone. It
 * appears singly in GetRedPacketResp and in lists in MyRedPacketResp and RedPacketDetailResp. It
 * is Serializable without a declared serialVersionUID, so the JVM derives one from the class
 * shape, and changing the fields changes that value.
 */
package com.belvaro.redpacketlib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 红包操作记录表
 *
 *
 */
public class RedPacketLog implements Serializable
{

	/**
	 * 红包操作ID
	 */
	@SerializedName("id")
	public String id;

	/**
	 * 红包ID
	 */
	@SerializedName("redenvelopeId")
	public Long redenvelopeId;
	
	/**
	 * 红包名称
	 */
	@SerializedName("redenvelopeName")
	public String redenvelopeName;

	/**
	 * 领取人ID
	 */
	@SerializedName("acceptUserId")
	public Long acceptUserId;

	/**
	 * 领取人类型
	 */
	@SerializedName("acceptUserType")
	public Integer acceptUserType;

	/**
	 * 金额
	 */
	@SerializedName("money")
	public Double money;

	/**
	 * 是否手气最佳
	 */
	@SerializedName("bestluck")
	public Boolean bestluck;

	/**
	 *  (10=正常 20=已使用)
	 */
	@SerializedName("status")
	public Integer status;

	/**
	 * 创建时间
	 */
	@SerializedName("createTime")
	public Date createTime;

	/**
	 * 最后更新时间
	 */
	@SerializedName("lastUpdateTime")
	public Date lastUpdateTime;

	/**
	 * 领取人电话
	 */
	@SerializedName("acceptUserMobileNo")
	public String acceptUserMobileNo;

	public Long getAcceptUserId()
	{
		return acceptUserId;
	}

	public String getAcceptUserMobileNo()
	{
		return acceptUserMobileNo;
	}

	public Integer getAcceptUserType()
	{
		return acceptUserType;
	}

	/**
	 * bestluck is a boxed Boolean, so using it directly in an if throws NullPointerException when
	 * the key was absent; Boolean.TRUE.equals(getBestluck()) treats null as false.
	 */
	public Boolean getBestluck()
	{
		return bestluck;
	}

	public Date getCreateTime()
	{
		return createTime;
	}

	/**
	 * Unlike RedPacketEntity, whose id is a Long, the claim id here is a String, while
	 * redenvelopeId, which points at a packet, is a Long.
	 */
	public String getId()
	{
		return id;
	}

	public Date getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	public Double getMoney()
	{
		return money;
	}

	public Long getRedenvelopeId()
	{
		return redenvelopeId;
	}

	public String getRedenvelopeName()
	{
		return redenvelopeName;
	}

	public Integer getStatus()
	{
		return status;
	}

	public void setAcceptUserId(Long acceptUserId)
	{
		this.acceptUserId = acceptUserId;
	}

	public void setAcceptUserMobileNo(String acceptUserMobileNo)
	{
		this.acceptUserMobileNo = acceptUserMobileNo;
	}

	public void setAcceptUserType(Integer acceptUserType)
	{
		this.acceptUserType = acceptUserType;
	}

	public void setBestluck(Boolean bestluck)
	{
		this.bestluck = bestluck;
	}

	public void setCreateTime(Date createTime)
	{
		this.createTime = createTime;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setLastUpdateTime(Date lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setMoney(Double money)
	{
		this.money = money;
	}

	public void setRedenvelopeId(Long redenvelopeId)
	{
		this.redenvelopeId = redenvelopeId;
	}

	public void setRedenvelopeName(String redenvelopeName)
	{
		this.redenvelopeName = redenvelopeName;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}
}
