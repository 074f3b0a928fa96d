/*
 * Holds a coupon's displayed amount text and its coupon type.
 */
package com.belvaro.fkhcoupon;

public class CouponPoint {

	public String pointValue;
	public CouponType couponType;
	
}
