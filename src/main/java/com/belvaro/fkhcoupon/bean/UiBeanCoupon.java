/*
 * Serializable view model for one coupon shown in the UI. It is filled from either a merchant's
 * coupon or a user's held coupon through the two valueOf overloads, which copy fields via the
 * setters. fromType records which screen the bean came from and qrInfo carries QR data. Neither
 * overload sets these two, so callers assign them separately.
 */
package com.belvaro.fkhcoupon.bean;

import com.belvaro.fkhcoupon.entity.MerchantCoupon;
import com.belvaro.fkhcoupon.entity.UserCoupon;

import java.io.Serializable;

public class UiBeanCoupon implements Serializable
{
	public UiBeanCoupon()
	{
		
	}
	
	/**
	 * These are the values for fromType. A freshly constructed bean has fromType 0, which matches
	 * neither of them.
	 */
	public static final int FROM_TYPE_AVALIABLE_COUPON_LIST=1;
	public static final int FROM_TYPE_MY_COUPON_LIST=2;
	
	/**
	 *来源类型，来自哪个界面
	 */
	public int fromType;
	
	public String couponName;
	public long couponId;
	public long merchantId;
	public String couponDescription;
	public long couponStartTime;
	public long couponEndTime;
	public int couponType;
	
	/**
	 * 二维码信息
	 */
	public String qrInfo;
	
	
	public String getCouponDescription() {
		return couponDescription;
	}
	public long getCouponEndTime() {
		return couponEndTime;
	}
	public long getCouponId() {
		return couponId;
	}
	public String getCouponName() {
		return couponName;
	}
	public long getCouponStartTime() {
		return couponStartTime;
	}
	public int getCouponType() {
		return couponType;
	}
	public int getFromType() {
		return fromType;
	}
	public long getMerchantId() {
		return merchantId;
	}
	public String getQrInfo() {
		return qrInfo;
	}
	public void setCouponDescription(String couponDescription) {
		this.couponDescription = couponDescription;
	}
	public void setCouponEndTime(long couponEndTime) {
		this.couponEndTime = couponEndTime;
	}
	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public void setCouponStartTime(long couponStartTime) {
		this.couponStartTime = couponStartTime;
	}
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}
	public void setFromType(int fromType) {
		this.fromType = fromType;
	}
	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}
	public void setQrInfo(String qrInfo) {
		this.qrInfo = qrInfo;
	}
	
	
	
	/**
	 * Copies the merchant coupon's own id into couponId and overwrites the seven coupon fields,
	 * while fromType and qrInfo keep their previous values. A null coupon throws
	 * NullPointerException on the first getter.
	 */
	public void valueOf(MerchantCoupon coupon)
	{
		this.setCouponId(coupon.getId());
		this.setMerchantId(coupon.getMerchantId());
		this.setCouponEndTime(coupon.getCouponEndTime());
		this.setCouponStartTime(coupon.getCouponStartTime());
		this.setCouponDescription(coupon.getCouponDescription());
		this.setCouponName(coupon.getCouponName());
		this.setCouponType(coupon.getCouponType());
		
	}
	/**
	 * For a held coupon, couponId comes from getCouponId rather than the record's own id. The
	 * description is set to fixed placeholder text because it is not read from the user coupon.
	 */
	public void valueOf(UserCoupon coupon)
	{
		this.setCouponId(coupon.getCouponId());
		this.setMerchantId(coupon.getMerchantId());
		this.setCouponEndTime(coupon.getCouponEndTime());
		this.setCouponStartTime(coupon.getCouponStartTime());
		this.setCouponDescription("描述未知");
		this.setCouponName(coupon.getCouponName());
		this.setCouponType(coupon.getCouponType());
		
	}
	
}
