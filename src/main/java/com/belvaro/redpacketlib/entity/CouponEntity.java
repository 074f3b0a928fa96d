/*
 * Holds one coupon record as Gson reads it from JSON, with each public field bound to the key
 * named in its @SerializedName annotation and plain getters and setters over the same fields. Gson
 * reads and writes the fields directly rather than through the accessors, so renaming a Java field
 * leaves the mapping intact, while changing an annotation string breaks it. GetRedPacketResp
 * embeds this object as the coupon tied to an opened red packet.
 */
package com.belvaro.redpacketlib.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券相关（自定义实体类）
 *
 *
 */
public class CouponEntity
{
	/**
	 * id, fkhUserId and couponId are primitive longs, so a key missing from the JSON leaves them
	 * at 0, and a 0 cannot be told apart from an absent value.
	 */
	@SerializedName("id")
	public long id;
	@SerializedName("fkhUserId")
	public long fkhUserId;
	@SerializedName("fkhUserName")
	public String fkhUserName;
	@SerializedName("fkhUserMobileNo")
	public String fkhUserMobileNo;
	@SerializedName("merchantId")
	public String merchantId;
	@SerializedName("merchantName")
	public String merchantName;
	@SerializedName("couponId")
	public long couponId;
	@SerializedName("couponUuid")
	public String couponUuid;
	@SerializedName("couponName")
	public String couponName;
	/**
	 * Type, status and the four time fields are boxed, so they stay null when their key is absent;
	 * unboxing one into int or long without a null check throws NullPointerException.
	 */
	@SerializedName("couponType")
	public Integer couponType;
	@SerializedName("couponStatus")
	public Integer couponStatus;
	/**
	 * The start, end, create and update times are kept as raw Long numbers rather than as Date as
	 * in RedPacketEntity, so any conversion to a date happens in the code that reads them.
	 */
	@SerializedName("couponStartTime")
	public Long couponStartTime;
	@SerializedName("couponEndTime")
	public Long couponEndTime;
	@SerializedName("createTime")
	public Long createTime;
	@SerializedName("lastUpdateTime")
	public Long lastUpdateTime;
	
	public Long getCouponEndTime()
	{
		return couponEndTime;
	}
	public long getCouponId()
	{
		return couponId;
	}
	public String getCouponName()
	{
		return couponName;
	}
	public Long getCouponStartTime()
	{
		return couponStartTime;
	}
	public Integer getCouponStatus()
	{
		return couponStatus;
	}
	public Integer getCouponType()
	{
		return couponType;
	}
	public String getCouponUuid()
	{
		return couponUuid;
	}
	public Long getCreateTime()
	{
		return createTime;
	}
	public long getFkhUserId()
	{
		return fkhUserId;
	}
	public String getFkhUserMobileNo()
	{
		return fkhUserMobileNo;
	}
	public String getFkhUserName()
	{
		return fkhUserName;
	}
	public long getId()
	{
		return id;
	}
	public Long getLastUpdateTime()
	{
		return lastUpdateTime;
	}
	public String getMerchantId()
	{
		return merchantId;
	}
	public String getMerchantName()
	{
		return merchantName;
	}
	public void setCouponEndTime(Long couponEndTime)
	{
		this.couponEndTime = couponEndTime;
	}
	public void setCouponId(long couponId)
	{
		this.couponId = couponId;
	}
	public void setCouponName(String couponName)
	{
		this.couponName = couponName;
	}
	public void setCouponStartTime(Long couponStartTime)
	{
		this.couponStartTime = couponStartTime;
	}
	public void setCouponStatus(Integer couponStatus)
	{
		this.couponStatus = couponStatus;
	}
	public void setCouponType(Integer couponType)
	{
		this.couponType = couponType;
	}
	public void setCouponUuid(String couponUuid)
	{
		this.couponUuid = couponUuid;
	}
	public void setCreateTime(Long createTime)
	{
		this.createTime = createTime;
	}
	public void setFkhUserId(long fkhUserId)
	{
		this.fkhUserId = fkhUserId;
	}
	public void setFkhUserMobileNo(String fkhUserMobileNo)
	{
		this.fkhUserMobileNo = fkhUserMobileNo;
	}
	public void setFkhUserName(String fkhUserName)
	{
		this.fkhUserName = fkhUserName;
	}
	public void setId(long id)
	{
		this.id = id;
	}
	public void setLastUpdateTime(Long lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
	}
	public void setMerchantId(String merchantId)
	{
		this.merchantId = merchantId;
	}
	public void setMerchantName(String merchantName)
	{
		this.merchantName = merchantName;
	}
}
