package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a merchant. JSON "id" fills recordId through getId/setId, and the key
 * "merchantCantacts" fills merchantContacts. The accessors and the toString label keep the key's
 * spelling, and the annotation value has to match the server's key exactly, whatever the field is
 * called.
 */
public class Merchant extends BasicResponse
{
	@SerializedName("id")
	public long recordId;
	@SerializedName("userId")
	public long userId;
	@SerializedName("openId")
	public String openId;
	@SerializedName("merchantMobileNo")
	public String merchantMobileNo;
	@SerializedName("merchantName")
	public String merchantName;
	@SerializedName("merchantCantacts")
	public String merchantContacts;
	@SerializedName("merchantAddress")
	public String merchantAddress;
	/**
	 * merchantGroup and accountStatus are int codes with no named values here. Both stay 0 when
	 * their keys are absent, so 0 cannot be told apart from missing.
	 */
	@SerializedName("merchantGroup")
	public int merchantGroup;
	/**
	 * Typed Object, so Gson fills it with whatever JSON shape arrives: a map for an object, a list
	 * for an array, a String, or a Double for any number. Check the type before casting.
	 */
	@SerializedName("merchantLocation")
	public Object merchantLocation;
	@SerializedName("merchantPicture")
	public String merchantPicture;
	@SerializedName("businessScope")
	public String businessScope;
	/**
	 * remarks gets the same untyped treatment as merchantLocation.
	 */
	@SerializedName("remarks")
	public Object remarks;
	@SerializedName("accountStatus")
	public int accountStatus;
	/**
	 * Times are raw longs as sent, not Date like IdCardVerifyEntity.createTime. This class applies
	 * no unit or conversion.
	 */
	@SerializedName("createTime")
	public long createTime;
	@SerializedName("lastLoginTime")
	public long lastLoginTime;
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;

	/**
	 * @return the accountStatus
	 */
	public int getAccountStatus()
	{
		return accountStatus;
	}

	/**
	 * @return the businessScope
	 */
	public String getBusinessScope()
	{
		return businessScope;
	}

	/**
	 * @return the createTime
	 */
	public long getCreateTime()
	{
		return createTime;
	}

	/**
	 * @return the id
	 */
	public long getId()
	{
		return recordId;
	}

	/**
	 * @return the lastLoginTime
	 */
	public long getLastLoginTime()
	{
		return lastLoginTime;
	}

	/**
	 * @return the lastUpdateTime
	 */
	public long getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	/**
	 * @return the merchantAddress
	 */
	public String getMerchantAddress()
	{
		return merchantAddress;
	}

	/**
	 * @return the merchantCantacts
	 */
	public String getMerchantCantacts()
	{
		return merchantContacts;
	}

	/**
	 * @return the merchantGroup
	 */
	public int getMerchantGroup()
	{
		return merchantGroup;
	}

	/**
	 * @return the merchantLocation
	 */
	public Object getMerchantLocation()
	{
		return merchantLocation;
	}

	/**
	 * @return the merchantMobileNo
	 */
	public String getMerchantMobileNo()
	{
		return merchantMobileNo;
	}

	/**
	 * @return the merchantName
	 */
	public String getMerchantName()
	{
		return merchantName;
	}

	/**
	 * @return the merchantPicture
	 */
	public String getMerchantPicture()
	{
		return merchantPicture;
	}

	/**
	 * @return the openId
	 */
	public String getOpenId()
	{
		return openId;
	}

	/**
	 * @return the remarks
	 */
	public Object getRemarks()
	{
		return remarks;
	}

	/**
	 * @return the userId
	 */
	public long getUserId()
	{
		return userId;
	}

	/**
	 * @param accountStatus
	 *            the accountStatus to set
	 */
	public void setAccountStatus(int accountStatus)
	{
		this.accountStatus = accountStatus;
	}

	/**
	 * @param businessScope
	 *            the businessScope to set
	 */
	public void setBusinessScope(String businessScope)
	{
		this.businessScope = businessScope;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	/**
	 * @param recordId
	 *            the id to set
	 */
	public void setId(long recordId)
	{
		this.recordId = recordId;
	}

	/**
	 * @param lastLoginTime
	 *            the lastLoginTime to set
	 */
	public void setLastLoginTime(long lastLoginTime)
	{
		this.lastLoginTime = lastLoginTime;
	}

	/**
	 * @param lastUpdateTime
	 *            the lastUpdateTime to set
	 */
	public void setLastUpdateTime(long lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * @param merchantAddress
	 *            the merchantAddress to set
	 */
	public void setMerchantAddress(String merchantAddress)
	{
		this.merchantAddress = merchantAddress;
	}

	/**
	 * @param merchantContacts
	 *            the merchantCantacts to set
	 */
	public void setMerchantCantacts(String merchantContacts)
	{
		this.merchantContacts = merchantContacts;
	}

	/**
	 * @param merchantGroup
	 *            the merchantGroup to set
	 */
	public void setMerchantGroup(int merchantGroup)
	{
		this.merchantGroup = merchantGroup;
	}

	/**
	 * @param merchantLocation
	 *            the merchantLocation to set
	 */
	public void setMerchantLocation(Object merchantLocation)
	{
		this.merchantLocation = merchantLocation;
	}

	/**
	 * @param merchantMobileNo
	 *            the merchantMobileNo to set
	 */
	public void setMerchantMobileNo(String merchantMobileNo)
	{
		this.merchantMobileNo = merchantMobileNo;
	}

	/**
	 * @param merchantName
	 *            the merchantName to set
	 */
	public void setMerchantName(String merchantName)
	{
		this.merchantName = merchantName;
	}

	/**
	 * @param merchantPicture
	 *            the merchantPicture to set
	 */
	public void setMerchantPicture(String merchantPicture)
	{
		this.merchantPicture = merchantPicture;
	}

	/**
	 * @param openId
	 *            the openId to set
	 */
	public void setOpenId(String openId)
	{
		this.openId = openId;
	}

	/**
	 * @param remarks
	 *            the remarks to set
	 */
	public void setRemarks(Object remarks)
	{
		this.remarks = remarks;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	/**
	 * Quotes string fields but prints merchantPicture and the Object fields bare. A null String
	 * still appears inside quotes, e.g. openId='null'.
	 */
	@Override
	public String toString()
	{
		return "Merchant{" +
				"id=" + recordId +
				", userId=" + userId +
				", openId='" + openId + '\'' +
				", merchantMobileNo='" + merchantMobileNo + '\'' +
				", merchantName='" + merchantName + '\'' +
				", merchantCantacts='" + merchantContacts + '\'' +
				", merchantAddress='" + merchantAddress + '\'' +
				", merchantGroup=" + merchantGroup +
				", merchantLocation=" + merchantLocation +
				", merchantPicture=" + merchantPicture +
				", businessScope='" + businessScope + '\'' +
				", remarks=" + remarks +
				", accountStatus=" + accountStatus +
				", createTime=" + createTime +
				", lastLoginTime=" + lastLoginTime +
				", lastUpdateTime=" + lastUpdateTime +
				'}';
	}
}
