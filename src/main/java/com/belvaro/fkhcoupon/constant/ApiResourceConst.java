/*
 * Builds the relative request paths for the coupon service, one static method per path, each
 * appending its numeric ids as path segments in parameter order. For example,
 * Get_COUPON_LIST_BELONG_SELF(7, 2) returns "/coupon/self/list/7/2".
 */
package com.belvaro.fkhcoupon.constant;

public class ApiResourceConst {
    public static final String Get_MERCHANT_LIST(long id){
        return	"/coupon/merchant/list/" + id; }
    public static final String Get_COUPON_LIST_BELONG_SELF(long userId,long page){
        return"/coupon/self/list/" + userId + "/" + page; }
    public static final String Get_COUNT_CERCHANT_INFO(long merchantId){
        return	"/coupon/get/merchant/" + merchantId; }
    public static final String Get_COUPON_DETAIL_INFO(long couponId){
        return "/coupon/get/datail/" + couponId; }
    /**
     * The segments follow parameter order, so swapping userId and merchantId silently produces a
     * different path.
     */
    public static final String Get_SECURABLE_COUPON_LIST (long userId,long merchantId, long couponType){
        return "/coupon/get/list/" + userId + "/" + merchantId + "/" + couponType; }
    public static final String Get_USER_COUNT(long userId,long merchantId){
        return	"/coupon/get/" + userId + "/" + merchantId; }


}
