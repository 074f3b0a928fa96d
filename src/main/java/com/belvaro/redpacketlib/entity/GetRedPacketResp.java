/*
 * Wraps the reply to opening a red packet: the resulting RedPacketLog, the open type, the accepted
 * count and a CouponEntity, each read by Gson from its annotated key.
 */
package com.belvaro.redpacketlib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 开启红包的返回类
 *
 *
 */
public class GetRedPacketResp extends BaseResp
{

	/**
	 * 开启的红包
	 */
	@SerializedName("adredenvelopelog")
	public RedPacketLog redPacketLog;
	
	/**
	 * 开启的类型
	 */
	@SerializedName("type")
	public int type;
	
	/**
	 * 实际抽取的次数
	 */
	@SerializedName("acceptedNum")
	public int acceptedNum;

	/**
	 * 该红包对应的优惠券
	 */
	@SerializedName("fkhusercoupon")
	public CouponEntity coupon;
	
	public int getAcceptedNum()
	{
		return acceptedNum;
	}

	/**
	 * Accessor names follow the JSON keys adredenvelopelog and fkhusercoupon, not the field names;
	 * either object is null when the reply omits its key.
	 */
	public RedPacketLog getAdredenvelopelog()
	{
		return redPacketLog;
	}

	public CouponEntity getFkhusercoupon()
	{
		return coupon;
	}

	public int getType()
	{
		return type;
	}

	public void setAcceptedNum(int acceptedNum)
	{
		this.acceptedNum = acceptedNum;
	}

	public void setAdredenvelopelog(RedPacketLog redPacketLog)
	{
		this.redPacketLog = redPacketLog;
	}

	public void setFkhusercoupon(CouponEntity coupon)
	{
		this.coupon = coupon;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}
