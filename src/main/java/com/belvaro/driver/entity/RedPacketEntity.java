/*
 * Describes one red packet activity as decoded by Gson: ids, creator, company details, name, rules
 * text, remark, money bounds and totals, counts, dates and several status codes. Every field
 * except startStatus is a reference type, so an absent key leaves it null. The accessors read and
 * write the fields directly.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 红包活动数据Model
 */
public class RedPacketEntity implements Serializable {

	/**
	 * Java serialization checks this value when reading an instance back. Keeping it unchanged
	 * lets earlier serialized instances load after compatible edits; changing it makes reading
	 * them fail with InvalidClassException.
	 */
	public static final long serialVersionUID = -6624154884982487989L;

	@SerializedName("acceptUserType")
	public Integer acceptUserType;// 领取人类型

	@SerializedName("status")
	public Integer status;// 红包状态

	@SerializedName("redenvelopType")
	public Integer redenvelopType;// 红包类型

	@SerializedName("createId")
	public Long createId;

	@SerializedName("id")
	public Long id;

	/**
	 * Counts and money values are Long, so comparing two of them with == compares references and
	 * only works by chance for small values from the Long cache (-128 to 127). Use equals, or
	 * unbox after a null check.
	 */
	@SerializedName("maxAcceptNum")
	public Long maxAcceptNum;// 最大领取人数

	/**
	 * Values are kept as sent; nothing here checks minMoney against maxMoney or any total against
	 * the others.
	 */
	@SerializedName("maxMoney")
	public Long maxMoney;// 最大红包金额

	@SerializedName("minMoney")
	public Long minMoney;// 最小红包金额

	@SerializedName("totalMoney")
	public Long totalMoney;// 红包总金额

	@SerializedName("totalNum")
	public Long totalNum;// 红包总数量

	/**
	 * These times are java.util.Date rather than long, so how they parse depends on the date
	 * handling of the Gson instance that reads them. Date is mutable and the getters return the
	 * stored object itself, so changing a returned Date changes this entity.
	 */
	@SerializedName("createTime")
	public Date createTime;

	@SerializedName("endTime")
	public Date endTime;

	@SerializedName("lastUpdateTime")
	public Date lastUpdateTime;

	@SerializedName("startTime")
	public Date startTime;

	@SerializedName("activityArea")
	public String activityArea;// 活动区域

	@SerializedName("companyAddress")
	public String companyAddress;// 公司地址

	@SerializedName("companyName")
	public String companyName;// 公司名称

	@SerializedName("companyPhone")
	public String companyPhone;// 公司电话

	@SerializedName("createName")
	public String createName;// 创建人名称

	@SerializedName("name")
	public String name;// 红包名称

	@SerializedName("redenvelopMeta")
	public String redenvelopMeta;// 活动规则

	@SerializedName("remark")
	public String remark;// 备注

	/**
	 * Gson builds the object through its no-argument constructor, so this starts at 1 and stays 1
	 * when the key is absent, not 0.
	 */
	@SerializedName("startStatus")
	public int startStatus = 1;// 开始状态

	public Integer getAcceptUserType() {
		return acceptUserType;
	}

	public String getActivityArea() {
		return activityArea;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyPhone() {
		return companyPhone;
	}

	public Long getCreateId() {
		return createId;
	}

	public String getCreateName() {
		return createName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public Long getId() {
		return id;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public Long getMaxAcceptNum() {
		return maxAcceptNum;
	}

	public Long getMaxMoney() {
		return maxMoney;
	}

	public Long getMinMoney() {
		return minMoney;
	}

	public String getName() {
		return name;
	}

	public String getRedenvelopMeta() {
		return redenvelopMeta;
	}

	public Integer getRedenvelopType() {
		return redenvelopType;
	}

	public String getRemark() {
		return remark;
	}

	public int getStartStatus() {
		return startStatus;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Integer getStatus() {
		return status;
	}

	public Long getTotalMoney() {
		return totalMoney;
	}

	public Long getTotalNum() {
		return totalNum;
	}

	public void setAcceptUserType(Integer acceptUserType) {
		this.acceptUserType = acceptUserType;
	}

	public void setActivityArea(String activityArea) {
		this.activityArea = activityArea;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}

	public void setCreateId(Long createId) {
		this.createId = createId;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setMaxAcceptNum(Long maxAcceptNum) {
		this.maxAcceptNum = maxAcceptNum;
	}

	public void setMaxMoney(Long maxMoney) {
		this.maxMoney = maxMoney;
	}

	public void setMinMoney(Long minMoney) {
		this.minMoney = minMoney;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRedenvelopMeta(String redenvelopMeta) {
		this.redenvelopMeta = redenvelopMeta;
	}

	public void setRedenvelopType(Integer redenvelopType) {
		this.redenvelopType = redenvelopType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStartStatus(int startStatus) {
		this.startStatus = startStatus;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setTotalMoney(Long totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setTotalNum(Long totalNum) {
		this.totalNum = totalNum;
	}

}
