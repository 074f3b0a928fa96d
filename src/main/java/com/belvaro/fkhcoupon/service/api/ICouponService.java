package com.belvaro.fkhcoupon.service.api;

import com.belvaro.fkhcoupon.entity.AvaliableCoupons;
import com.belvaro.fkhcoupon.entity.CouponDetail;
import com.belvaro.fkhcoupon.entity.Merchant;
import com.belvaro.fkhcoupon.entity.MerchantCoupon;
import com.belvaro.fkhcoupon.entity.MerchantList;
import com.belvaro.fkhcoupon.entity.UserCoupons;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface; each call returns an RxJava Observable, and the request is sent when it is
 * subscribed. The payType argument fills the {queryType} path segment. A null pageNo leaves the
 * pageNo query parameter out. In the first getMerchantList, locality and keyword are encoded =
 * true, so Retrofit sends them as given and callers must URL-encode them first. The QueryMap
 * overload uses encoded = false, so Retrofit encodes the keys and values itself.
 */
public interface ICouponService {
    /**
     * 查询商户的优惠券
     *
     * @param merchantId 商户Id
     * @param userType   用户类型
     * @param payType    查询类型
     * @param pageNo     查询页数
     * @return 查询出的优惠券
     */
    @GET("coupon/get/list/{merchantId}/{userType}/{queryType}")
    Observable<AvaliableCoupons> getAvaliableCoupons(@Path("merchantId") long merchantId, @Path("userType") long userType, @Path("queryType") long payType, @Query("pageNo") Integer pageNo);

    /**
     * 查询商户资料
     *
     * @param merchantId 商户id
     */
    @GET("coupon/get/merchant/{merchantId}")
    Observable<Merchant> getCouponMerchantInfo(@Path("merchantId") long merchantId);

    /**
     * 为用户领取优惠券
     *
     */
    @GET("coupon/get/{couponId}/{userId}")
    Observable<MerchantCoupon> getCouponToUser(@Path("couponId") long couponId, @Path("userId") long userId);

    /**
     * 查询商户优惠券详情
     *
     * @param couponId 商家优惠券Id
     */
    @GET("coupon/get/datail/{couponId}")
    Observable<CouponDetail> getCouponDetailInfo(@Path("couponId") long couponId);

    /**
     * 查询用户优惠券
     *
     * @param userId  用户Id
     * @param payType 查询类型
     * @param pageNo  查询页数
     * @return 查询出的优惠券
     */
    @GET("coupon/self/list/{queryType}/{userId}")
    Observable<UserCoupons> getUsersCouponList(@Path("userId") long userId, @Path("queryType") int payType, @Query("pageNo") Integer pageNo);

    /**
     * 查询商户的List
     *
     * @param queryType 查询类型
     * @param locality  地址
     * @param keyword   关键字
     * @param pageNo    查询页数
     * @return 查询出的商户列表
     */
    @GET("coupon/merchant/list/{queryType}")
    Observable<MerchantList> getMerchantList(@Path("queryType") int queryType,
                                             @Query(value = "locality", encoded = true) String locality,
                                             @Query(value = "keyword", encoded = true) String keyword,
                                             @Query("pageNo") Long pageNo);

    /**
     * 查询商户的List
     *
     * @param queryType 查询类型
     * @param params    query参数
     * @return 查询出的商户列表
     */
    @GET("coupon/merchant/list/{queryType}")
    Observable<MerchantList> getMerchantList(@Path("queryType") int queryType,
                                             @QueryMap(encoded = false) Map<String, String> params);
}
