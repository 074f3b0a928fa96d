/*
 * Coupon kinds, each with the integer code it carries in value.
 */
package com.belvaro.fkhcoupon;

public enum CouponType {
	DISCOUNT(2),//打折券
	VOUCHER(1),//代金券
	UNKNOW(0);//未知券

	public final int value;

	CouponType(int value) {
		this.value = value;
	}
}
