/*
 * Declares the Retrofit endpoints for getting Alipay and WeChat payment signatures and for
 * applying to withdraw. Each call returns an RxJava Observable, and the HTTP request runs only
 * when that Observable is subscribed.
 */
package com.belvaro.paylib.serverApi;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.paylib.entity.AlipaySignRequ;
import com.belvaro.paylib.entity.AlipaySignResp;
import com.belvaro.paylib.entity.ApplyDoWithDrawRequ;
import com.belvaro.paylib.entity.WechatSignRequ;
import com.belvaro.paylib.entity.WechatSignResp;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 提现与第三方支付签名
 */
public interface IWithdrawService {

    /**
     * Both path segments are filled from the arguments, and the sign request object is sent as the
     * body.
     */
    @POST("pay/alipay/sign/{userId}/{userType}")
    Observable<AlipaySignResp> alipaySign(@Path("userId") long userId, @Path("userType") int userType, @Body AlipaySignRequ requ);

    /**
     * Works like alipaySign, but for WeChat.
     */
    @POST("pay/wechat/sign/{userId}/{userType}")
    Observable<WechatSignResp> wechatSign(@Path("userId") long userId, @Path("userType") int userType, @Body WechatSignRequ requ);

    /** 申请提现 */
    @POST("pay/withdraw/apply")
    Observable<BaseResp> applyDoWithdraw(@Body ApplyDoWithDrawRequ requ);
}
