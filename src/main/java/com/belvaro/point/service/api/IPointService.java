/*
 * Retrofit declarations for the points calls: balance, grade, gift list and detail, point history,
 * gift exchange, and creating, listing, changing and deleting exchange addresses. Each method
 * returns an RxJava Observable that makes the HTTP call when subscribed and emits the parsed body.
 * Paths are resolved against the base URL of the Retrofit instance. Ids fill path segments, and
 * page numbers go in the query string.
 */
package com.belvaro.point.service.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.point.entity.AddressListResp;
import com.belvaro.point.entity.PointBean;
import com.belvaro.point.entity.PointsExchangeAddress;
import com.belvaro.point.request.ExchangeGiftRequest;
import com.belvaro.point.resp.ExchangeGiftResp;
import com.belvaro.point.resp.GiftDetailResp;
import com.belvaro.point.resp.GiftResp;
import com.belvaro.point.resp.PersonPointResp;
import com.belvaro.point.resp.PointHistoryResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IPointService {
    @GET("users/accountBalance/{userId}")
    Observable<PointBean> getPoint(@Path("userId") long userId);

    @GET("users/getUserGrade/{userId}")
    Observable<PersonPointResp> getPersonPointResp(@Path("userId") long userId);

    /**
     * pageNo is boxed; passing null makes Retrofit leave the parameter out of the URL.
     */
    @GET("gifts/list/{userId}")
    Observable<GiftResp> getGiftList(@Path("userId") long userId, @Query("pageNo") Integer pageNo);

    /**
     * Both values fill path segments in this order, for example userId 7 and userType 2 give
     * users/grade/7/2. pageNo behaves as in getGiftList.
     */
    @GET("users/grade/{userId}/{userType}")
    Observable<PointHistoryResp> getPointHistory(@Path("userId") long userId, @Path("userType") int userType,
            @Query("pageNo") Integer pageNo);

    /**
     * 积分兑换
     */
    @POST("gifts/exchange/")
    Observable<ExchangeGiftResp> exchangeGift(@Body ExchangeGiftRequest request);

    /**
     * A new address is posted under the user's id, while modifyAddress and deleteAddress target
     * the record by its own addressId.
     */
    @POST("gifts/address/{userId}")
    Observable<BaseResp> addAddress(@Path("userId") long userId, @Body PointsExchangeAddress address);

    @GET("gifts/address/list/{userId}")
    Observable<AddressListResp> getAddressList(@Path("userId") long userId);

    @PUT("gifts/address/{addressId}")
    Observable<BaseResp> modifyAddress(@Path("addressId") long addressId, @Body PointsExchangeAddress address);

    /**
     * The Java parameter is named giftsId but binds to the giftId segment through its annotation.
     */
    @GET("gifts/detail/{userId}/{giftId}")
    Observable<GiftDetailResp> getGiftDetail(@Path("userId") long userId, @Path("giftId") long giftsId);

    @DELETE("gifts/address/{addressId}")
    Observable<BaseResp> deleteAddress(@Path("addressId") long addressId);
}
