/*
 * Serializable record of a driver following a freight department, combining the follow link
 * (follow id, driver id, follow time, follow status) with the department's display details such as
 * name, address, phone, manager and cargo count. Gson maps each field to the JSON key of the same
 * name, and each field has a plain getter and setter. All numeric fields are boxed wrappers, so
 * absent keys leave null.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 我的关注的车队
 * 
 */
public class FollowFreightDept implements Serializable
{

	/**
	 * Declaring serialVersionUID fixes the stream version, so Java serialization still accepts
	 * older copies after compatible field changes; the public modifier does not matter, only the
	 * name, static final and the long type.
	 */
	public static final long serialVersionUID = -2498270519068910139L;

	@SerializedName("followId")
	public Long followId;

	@SerializedName("driverId")
	public Long driverId;

	/**
	 * These ids are Long rather than long, so an absent id stays null, and unboxing it without a
	 * check throws NullPointerException.
	 */
	@SerializedName("freightDeptId")
	public Long freightDeptId;

	/**
	 * 货源数
	 */
	@SerializedName("cargoCount")
	public Integer cargoCount;

	/**
	 * 信用评分
	 */
	@SerializedName("credit")
	public String credit;

	/**
	 * 车队名称
	 */
	@SerializedName("freightDeptName")
	public String freightDeptName;

	/**
	 * 运输线路
	 */
	@SerializedName("freightDirection")
	public String freightDirection;
	
	/**
	 * 车队地址
	 */
	@SerializedName("freightDeptAddr")
	public String freightDeptAddr;

	/**
	 * 负责人手机号
	 */
	@SerializedName("managerMobileNo")
	public String managerMobileNo;
	
	/**
	 * 车队电话
	 */
	@SerializedName("freightDeptTel")
	public String freightDeptTel;
	/**
	 * 负责人
	 */
	@SerializedName("managerName")
	public String managerName;
	
	/**
	 * 关注时间
	 */
	@SerializedName("followTime")
	public Date followTime;
	
	/**
	 * 车队头像
	 */
	@SerializedName("freightDeptIcon")
	public String freightDeptIcon;
	
	/**
	 * 上次更新时间
	 */
	@SerializedName("lastUpdateTime")
	public Date lastUpdateTime;
	
	/**
	 * 关注状态
	 */
	@SerializedName("followStatus")
	public Integer followStatus;

	/**
	 * Returns the boxed Integer, so a record without cargoCount gives null, and assigning that to
	 * an int throws.
	 */
	public Integer getCargoCount()
	{
		return cargoCount;
	}

	public String getCredit()
	{
		return credit;
	}

	public Long getDriverId()
	{
		return driverId;
	}

	public Long getFollowId()
	{
		return followId;
	}

	public Integer getFollowStatus()
	{
		return followStatus;
	}

	/**
	 * Hands out the stored Date itself; since Date is mutable, changing the returned object
	 * changes this record.
	 */
	public Date getFollowTime()
	{
		return followTime;
	}

	public String getFreightDeptAddr()
	{
		return freightDeptAddr;
	}

	public String getFreightDeptIcon()
	{
		return freightDeptIcon;
	}

	public Long getFreightDeptId()
	{
		return freightDeptId;
	}

	public String getFreightDeptName()
	{
		return freightDeptName;
	}

	public String getFreightDeptTel()
	{
		return freightDeptTel;
	}

	public String getFreightDirection()
	{
		return freightDirection;
	}

	public Date getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	public String getManagerMobileNo()
	{
		return managerMobileNo;
	}

	public String getManagerName()
	{
		return managerName;
	}

	public void setCargoCount(Integer cargoCount)
	{
		this.cargoCount = cargoCount;
	}

	public void setCredit(String credit)
	{
		this.credit = credit;
	}

	public void setDriverId(Long driverId)
	{
		this.driverId = driverId;
	}

	public void setFollowId(Long followId)
	{
		this.followId = followId;
	}

	/**
	 * No check is made on the value; any Integer, including null, is stored.
	 */
	public void setFollowStatus(Integer followStatus)
	{
		this.followStatus = followStatus;
	}

	public void setFollowTime(Date followTime)
	{
		this.followTime = followTime;
	}

	public void setFreightDeptAddr(String freightDeptAddr)
	{
		this.freightDeptAddr = freightDeptAddr;
	}

	public void setFreightDeptIcon(String freightDeptIcon)
	{
		this.freightDeptIcon = freightDeptIcon;
	}

	public void setFreightDeptId(Long freightDeptId)
	{
		this.freightDeptId = freightDeptId;
	}

	public void setFreightDeptName(String freightDeptName)
	{
		this.freightDeptName = freightDeptName;
	}

	public void setFreightDeptTel(String freightDeptTel)
	{
		this.freightDeptTel = freightDeptTel;
	}

	public void setFreightDirection(String freightDirection)
	{
		this.freightDirection = freightDirection;
	}

	public void setLastUpdateTime(Date lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setManagerMobileNo(String managerMobileNo)
	{
		this.managerMobileNo = managerMobileNo;
	}

	public void setManagerName(String managerName)
	{
		this.managerName = managerName;
	}
	
}
