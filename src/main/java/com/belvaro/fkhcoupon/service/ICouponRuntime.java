/*
 * Supplies the logged-in user's type and id, which CouponRuntime forwards.
 */
package com.belvaro.fkhcoupon.service;

/**
 * 优惠券运行需要依赖的功能
 */

public interface ICouponRuntime {
    int getLoginUserType();

    long getUserId();
}
