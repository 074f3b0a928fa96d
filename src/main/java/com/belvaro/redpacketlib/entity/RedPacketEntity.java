/*
 * Describes one red packet campaign as Gson reads it: identity and title, type and status codes, a
 * start flag, start and end dates, money limits and totals, counts, audience type, company details
 * and audit fields. Instances appear in RedPacketListResp's list and as the packet in
 * RedPacketDetailResp. The class is Serializable with a fixed serialVersionUID, and most fields
 * are boxed so that a missing key shows as null; startStatus is the only primitive instance field
 * and carries a default.
 */
package com.belvaro.redpacketlib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 红包活动相关
 *
 *
 */
public class RedPacketEntity implements Serializable
{

	/**
	 * Java serialization compares this value when reading an instance back; changing it makes
	 * previously serialized copies fail to load with InvalidClassException, while keeping it lets
	 * compatible field changes through.
	 */
	public static final long serialVersionUID = -6624154884982487989L;

	/**
	 * 红包ID
	 */
	@SerializedName("id")
	public Long id;

	/**
	 * 标题
	 */
	@SerializedName("name")
	public String name;

	/**
	 * 红包类型 1=拼手气，2=普通
	 */
	@SerializedName("redenvelopType")
	public Integer redenvelopType;

	/**
	 * 红包状态 1=正常开始，2=已结束，10=未开始
	 */
	@SerializedName("status")
	public Integer status;

	/**
	 * 开始状态 	1=红包开摇，0=非常，不能摇
	 */
	@SerializedName("startStatus")
	public int startStatus = 1;
	
	/**
	 * 开始时间
	 */
	@SerializedName("startTime")
	public Date startTime;

	/**
	 * 结束时间
	 */
	@SerializedName("endTime")
	public Date endTime;

	/**
	 * 活动区域，红包生效区域
	 */
	@SerializedName("activityArea")
	public String activityArea;

	/**
	 * 单人最小获得数
	 */
	@SerializedName("minMoney")
	public Long minMoney;

	/**
	 * 单人最大获得数
	 */
	@SerializedName("maxMoney")
	public Long maxMoney;

	/**
	 * 总金额
	 */
	@SerializedName("totalMoney")
	public Long totalMoney;

	/**
	 * 发红包的次数
	 */
	@SerializedName("totalNum")
	public Long totalNum;

	/**
	 * Read from the maxAcceptNum key; like the other count and money fields it is a boxed Long,
	 * null when the key is absent.
	 */
	@SerializedName("maxAcceptNum")
	public Long maxAcceptNum;

	/**
	 * 红包描述
	 */
	@SerializedName("remark")
	public String remark;

	/**
	 *  领取对象类型 1=普通用户，2=企业会员
	 */
	@SerializedName("acceptUserType")
	public Integer acceptUserType;

	/**
	 * 发红包企业
	 */
	@SerializedName("companyName")
	public String companyName;

	/**
	 * 红包开始Json对象
	 */
	@SerializedName("redenvelopMeta")
	public String redenvelopMeta;

	/**
	 * 企业地址
	 */
	@SerializedName("companyAddress")
	public String companyAddress;

	/**
	 * 添加人ID
	 */
	@SerializedName("createId")
	public Long createId;

	/**
	 * 添加人名称
	 */
	@SerializedName("createName")
	public String createName;
	/**
	 * 添加时间
	 */
	@SerializedName("createTime")
	public Date createTime;
	/**
	 * As with the other Date fields, how lastUpdateTime is turned from JSON into a Date depends on
	 * the date settings of the Gson instance that parses the reply.
	 */
	@SerializedName("lastUpdateTime")
	public Date lastUpdateTime;

	/**
	 * 企业热线电话
	 */
	@SerializedName("companyPhone")
	public String companyPhone;

	public Integer getAcceptUserType()
	{
		return acceptUserType;
	}

	public String getActivityArea()
	{
		return activityArea;
	}

	public String getCompanyAddress()
	{
		return companyAddress;
	}

	public String getCompanyName()
	{
		return companyName;
	}

	public String getCompanyPhone()
	{
		return companyPhone;
	}

	public Long getCreateId()
	{
		return createId;
	}

	public String getCreateName()
	{
		return createName;
	}

	public Date getCreateTime()
	{
		return createTime;
	}

	public Date getEndTime()
	{
		return endTime;
	}

	public Long getId()
	{
		return id;
	}

	public Date getLastUpdateTime()
	{
		return lastUpdateTime;
	}


	public Long getMaxAcceptNum()
	{
		return maxAcceptNum;
	}

	public Long getMaxMoney()
	{
		return maxMoney;
	}


	public Long getMinMoney()
	{
		return minMoney;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * The value is held as a String; any JSON inside it is not parsed by this class, so callers
	 * parse it themselves.
	 */
	public String getRedenvelopMeta()
	{
		return redenvelopMeta;
	}

	/**
	 * redenvelopType and status are boxed Integer codes, so switching on them or unboxing them
	 * throws NullPointerException when the key was absent.
	 */
	public Integer getRedenvelopType()
	{
		return redenvelopType;
	}

	public String getRemark()
	{
		return remark;
	}

	/**
	 * Returns 1 when the reply has no startStatus key, because Gson builds the object through its
	 * no-argument constructor, which runs the field initializer, and then leaves the field
	 * untouched.
	 */
	public int getStartStatus()
	{
		return startStatus;
	}

	public Date getStartTime()
	{
		return startTime;
	}

	public Integer getStatus()
	{
		return status;
	}

	public Long getTotalMoney()
	{
		return totalMoney;
	}

	public Long getTotalNum()
	{
		return totalNum;
	}

	public void setAcceptUserType(Integer acceptUserType)
	{
		this.acceptUserType = acceptUserType;
	}

	public void setActivityArea(String activityArea)
	{
		this.activityArea = activityArea;
	}

	public void setCompanyAddress(String companyAddress)
	{
		this.companyAddress = companyAddress;
	}

	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}

	public void setCompanyPhone(String companyPhone)
	{
		this.companyPhone = companyPhone;
	}

	public void setCreateId(Long createId)
	{
		this.createId = createId;
	}

	public void setCreateName(String createName)
	{
		this.createName = createName;
	}

	public void setCreateTime(Date createTime)
	{
		this.createTime = createTime;
	}

	public void setEndTime(Date endTime)
	{
		this.endTime = endTime;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public void setLastUpdateTime(Date lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setMaxAcceptNum(Long maxAcceptNum)
	{
		this.maxAcceptNum = maxAcceptNum;
	}

	public void setMaxMoney(Long maxMoney)
	{
		this.maxMoney = maxMoney;
	}

	public void setMinMoney(Long minMoney)
	{
		this.minMoney = minMoney;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setRedenvelopMeta(String redenvelopMeta)
	{
		this.redenvelopMeta = redenvelopMeta;
	}

	public void setRedenvelopType(Integer redenvelopType)
	{
		this.redenvelopType = redenvelopType;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public void setStartStatus(int startStatus)
	{
		this.startStatus = startStatus;
	}

	public void setStartTime(Date startTime)
	{
		this.startTime = startTime;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}

	public void setTotalMoney(Long totalMoney)
	{
		this.totalMoney = totalMoney;
	}

	public void setTotalNum(Long totalNum)
	{
		this.totalNum = totalNum;
	}
}
