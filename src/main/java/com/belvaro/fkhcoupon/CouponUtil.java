/*
 * Parses a coupon name into its leading amount and its kind.
 */
package com.belvaro.fkhcoupon;

public class CouponUtil {
	public final static String discountSuffix = "折折扣券";

	public final static String voucherSuffix = "元代金券";

	/**
	 * The discount suffix is checked first, and the amount is the text before its first
	 * occurrence: "8折折扣券" gives "8" and DISCOUNT, and "50元代金券" gives "50" and VOUCHER. A name with
	 * neither suffix is kept whole as UNKNOW, and a null name throws NullPointerException.
	 */
	public static CouponPoint getCouponPoint(String couponName){
		int index = couponName.indexOf(discountSuffix);
		CouponPoint couponPoint;
		if(index != -1){
			couponPoint = new CouponPoint();
			couponPoint.pointValue = couponName.substring(0,index);
			couponPoint.couponType = CouponType.DISCOUNT;
		}else {
			index = couponName.indexOf(voucherSuffix);
			if(index != -1){
				couponPoint = new CouponPoint();
				couponPoint.pointValue = couponName.substring(0,index);
				couponPoint.couponType = CouponType.VOUCHER;
			}else {
				couponPoint = new CouponPoint();
				couponPoint.pointValue = couponName;
				couponPoint.couponType = CouponType.UNKNOW;
			}
		}
		return couponPoint;
	}
}
