/*
 * Declares the Retrofit endpoints for the balance, the coupon and red-packet lists, red-packet
 * detail, grabbing and opening packets, and the user's coupon and gift-sending histories. Every
 * method builds a GET request: @Path values fill the URL placeholders and @Query values are added
 * as parameters. Each method returns an RxJava Observable that emits the response entity, and the
 * paged calls take a pageNo.
 */
package com.belvaro.redpacketlib.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.redpacketlib.entity.GetRedPacketResp;
import com.belvaro.redpacketlib.entity.GiftBean;
import com.belvaro.redpacketlib.entity.MyGiftData;
import com.belvaro.redpacketlib.entity.MyRedPacketResp;
import com.belvaro.redpacketlib.entity.RedPacketDetailResp;
import com.belvaro.redpacketlib.entity.RedPacketListResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit creates the implementation, and no request is sent until the returned Observable is
 * subscribed. In myPacketList a null adredeleId leaves that query parameter out, while the boxed
 * id of getRedPacketDetail must not be null because it fills a path segment. getRedPacketHistory
 * binds userId to the {id} placeholder and keeps the trailing slash.
 */
public interface IGiftService {

    /**
     * 获取用户余额
     * users/accountBalance/{userId}
     */
    @GET("users/accountBalance/{userId}")
    Observable<GiftBean> getGiftTime(@Path("userId") long userId);

    /**
     * 优惠券列表
     * GET adredeles/list/{userId}/{userType}
     * @param userId 用户id
     * @param userType 用户类型
     */
    @GET("adredeles/list/{userId}/{userType}")
    Observable<RedPacketListResp> getGiftList(@Path("userId") long userId, @Path("userType") int userType, @Query("pageNo") int pageNo);


    /**
     * 红包详情 id
     * GET adredeles/item/detail/{adredenvelopeId}/{userId}
     * @param adredenvelopeId 红包id
     * @param userId 用户id
     */
    @GET("adredeles/item/detail/{adredenvelopeId}/{userId}")
    Observable<RedPacketDetailResp> getRedPacketDetail(@Path("adredenvelopeId") Long adredenvelopeId, @Path("userId") long userId);


    /**
     * 打开新的红包
     * GET adredeles/accept/new/{adredenvelopeId}/{userId}?areaName=11
     * @param adredenvelopeId 红包id
     * @param userId 用户id
     * @param areaName 地区
     */
    @GET("adredeles/accept/new/{adredenvelopeId}/{userId}")
    Observable<GetRedPacketResp> getNewPacket(@Path("adredenvelopeId") long adredenvelopeId, @Path("userId") long userId, @Query("areaName") String areaName);

    /**
     * 我的红包列表
     */
    @GET("adredeles/list/already/{userId}")
    Observable<MyRedPacketResp> myPacketList(@Path("userId") long userId, @Query("adredeleId") Long adredeleId, @Query("pageNo") int pageNo);

    // 打开红包
    @GET("adredeles/open/{userId}/{packId}")
    Observable<BaseResp> openPacket(@Path("userId") long userId, @Path("packId") String packId);

    // 我的礼券记录
    @GET("adredeles/item/already/{id}/")
    Observable<MyRedPacketResp> getRedPacketHistory(@Path("id") long userId, @Query("pageNo") int pageNo);

    // 我的送礼记录
    @GET("pay/redenvelope/list/{userId}")
    Observable<MyGiftData> getMyGiftHistory(@Path("userId") long userId, @Query("pageNo") int pageNo);

}
