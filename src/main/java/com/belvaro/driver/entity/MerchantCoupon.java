package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a merchant coupon. JSON "id" fills recordId through getId/setId, and primitive
 * fields stay 0 when their keys are absent.
 */
public class MerchantCoupon extends BasicResponse
{
	@SerializedName("id")
	public long recordId;
	@SerializedName("merchantId")
	public long merchantId;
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
	/**
	 * couponUser, couponType and couponStatus are int codes with no named values in this class.
	 */
	@SerializedName("couponUser")
	public int couponUser;
	@SerializedName("couponType")
	public int couponType;
	/**
	 * Coupon, create and update times are raw longs as sent. Nothing here checks that start is
	 * before end or compares either with the current time.
	 */
	@SerializedName("couponStartTime")
	public long couponStartTime;
	@SerializedName("couponEndTime")
	public long couponEndTime;
	@SerializedName("couponCount")
	public int couponCount;
	/**
	 * A float, not a double like the amounts elsewhere, so only about 7 significant digits
	 * survive: 1234567.89 is stored as 1234567.875 and prints as 1234567.9.
	 */
	@SerializedName("couponBalance")
	public float couponBalance;
	@SerializedName("couponStatus")
	public int couponStatus;

	@SerializedName("createTime")
	public long createTime;
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;

	/**
	 * @return the couponBalance
	 */
	public float getCouponBalance()
	{
		return couponBalance;
	}

	/**
	 * @return the couponCount
	 */
	public int getCouponCount()
	{
		return couponCount;
	}

	/**
	 * @return the couponDescription
	 */
	public String getCouponDescription()
	{
		return couponDescription;
	}

	/**
	 * @return the couponEndTime
	 */
	public long getCouponEndTime()
	{
		return couponEndTime;
	}

	/**
	 * @return the couponName
	 */
	public String getCouponName()
	{
		return couponName;
	}

	/**
	 * @return the couponRule
	 */
	public String getCouponRule()
	{
		return couponRule;
	}

	/**
	 * @return the couponStartTime
	 */
	public long getCouponStartTime()
	{
		return couponStartTime;
	}

	/**
	 * @return the couponStatus
	 */
	public int getCouponStatus()
	{
		return couponStatus;
	}

	/**
	 * @return the couponType
	 */
	public int getCouponType()
	{
		return couponType;
	}

	/**
	 * @return the couponUser
	 */
	public int getCouponUser()
	{
		return couponUser;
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
	 * @return the lastUpdateTime
	 */
	public long getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	/**
	 * @return the merchantGroup
	 */
	public int getMerchantGroup()
	{
		return merchantGroup;
	}

	/**
	 * @return the merchantId
	 */
	public long getMerchantId()
	{
		return merchantId;
	}

	/**
	 * @return the merchantName
	 */
	public String getMerchantName()
	{
		return merchantName;
	}

	/**
	 * @param couponBalance
	 *            the couponBalance to set
	 */
	public void setCouponBalance(float couponBalance)
	{
		// Callers holding a double must narrow it to float, with the precision loss noted on the
		// field.
		this.couponBalance = couponBalance;
	}

	/**
	 * @param couponCount
	 *            the couponCount to set
	 */
	public void setCouponCount(int couponCount)
	{
		this.couponCount = couponCount;
	}

	/**
	 * @param couponDescription
	 *            the couponDescription to set
	 */
	public void setCouponDescription(String couponDescription)
	{
		this.couponDescription = couponDescription;
	}

	/**
	 * @param couponEndTime
	 *            the couponEndTime to set
	 */
	public void setCouponEndTime(long couponEndTime)
	{
		this.couponEndTime = couponEndTime;
	}

	/**
	 * @param couponName
	 *            the couponName to set
	 */
	public void setCouponName(String couponName)
	{
		this.couponName = couponName;
	}

	/**
	 * @param couponRule
	 *            the couponRule to set
	 */
	public void setCouponRule(String couponRule)
	{
		this.couponRule = couponRule;
	}

	/**
	 * @param couponStartTime
	 *            the couponStartTime to set
	 */
	public void setCouponStartTime(long couponStartTime)
	{
		this.couponStartTime = couponStartTime;
	}

	/**
	 * @param couponStatus
	 *            the couponStatus to set
	 */
	public void setCouponStatus(int couponStatus)
	{
		this.couponStatus = couponStatus;
	}

	/**
	 * @param couponType
	 *            the couponType to set
	 */
	public void setCouponType(int couponType)
	{
		this.couponType = couponType;
	}

	/**
	 * @param couponUser
	 *            the couponUser to set
	 */
	public void setCouponUser(int couponUser)
	{
		this.couponUser = couponUser;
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
	 * @param lastUpdateTime
	 *            the lastUpdateTime to set
	 */
	public void setLastUpdateTime(long lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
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
	 * @param merchantId
	 *            the merchantId to set
	 */
	public void setMerchantId(long merchantId)
	{
		this.merchantId = merchantId;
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
	 * Lists every field. couponBalance goes through Float formatting, so 10f prints as 10.0, and
	 * the digit loss noted on the field shows up here too.
	 */
	@Override
	public String toString()
	{
		return "MerchantCoupon{" +
				"id=" + recordId +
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
