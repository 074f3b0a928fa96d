/*
 * Holds integer codes for the kind of result a grab returns and for the kinds of coupon, and maps
 * a coupon kind to its Chinese display label.
 */
package com.belvaro.redpacketlib.constant;

public class CommonEnumConstUtils {

    // 获取优惠券的结果
    /// <summary>
    /// 是红包
    /// </summary>
    public static final int RED_PACKET_RESULT_TYPE_RED_PACKET = 1;
    /// <summary>
    /// 是优惠券
    /// </summary>
    public static final int RED_PACKET_RESULT_TYPE_COUPON = 2;
    /// <summary>
    /// 没有红包或者优惠券
    /// </summary>
    public static final int RED_PACKET_RESULT_TYPE_EMPTY = 0;

    /**
     * 优惠券类型
     * 1.代金券  2.折扣券
     */
    public static final int COUPON_TYPE_CASH = 1;//代金券
    /**
     * These coupon codes reuse the values 1 and 2 of the result codes, so only context tells the
     * two sets apart.
     */
    public static final int COUPON_TYPE_DISCOUNT = 2;//折扣券

    /**
     * 根据优惠券类型获取对应的name
     */
    public static String getCouponTypeName(int couponType) {
        switch (couponType) {
            case COUPON_TYPE_DISCOUNT:
                return "折扣卷";
            case COUPON_TYPE_CASH:
                return "代金卷";
            default:
                // Any value other than 1 or 2, for example 0, gets the unknown-type label.
                return "未知类型";
        }
    }

}
