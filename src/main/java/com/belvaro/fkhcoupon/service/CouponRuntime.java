/*
 * Gives static access to the login user type and user id by forwarding to the replaceable
 * mICouponRuntime. Until that field is replaced, both calls print a warning that the coupon
 * runtime has not been initialized to stderr and return 0.
 */
package com.belvaro.fkhcoupon.service;

public class CouponRuntime {
    public static ICouponRuntime mICouponRuntime = new ICouponRuntime() {
        @Override
        public int getLoginUserType() {
            System.err.println("没有初始化优惠券运行环境");
            return 0;
        }

        @Override
        public long getUserId() {
            System.err.println("没有初始化优惠券运行环境");
            return 0;
        }
    };
    public static boolean isDevMode;

    public static int getLoginUserType() {
        return mICouponRuntime.getLoginUserType();
    }

    public static long getUserId() {
        return mICouponRuntime.getUserId();
    }
}
