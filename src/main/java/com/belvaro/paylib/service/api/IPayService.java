package com.belvaro.paylib.service.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.paylib.entity.response.SysSMSCodeResp;
import com.belvaro.paylib.entity.request.OrderCreateReq;
import com.belvaro.paylib.entity.request.TradeCreateReq;
import com.belvaro.paylib.entity.response.OrderCreateResp;
import com.belvaro.paylib.entity.response.TradereateResp;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 下单与支付
 */
public interface IPayService {

    /** 开通易极付账户 */
    @POST("pay/yjf/activation/{userId}/{userType}")
    Observable<BaseResp> activationYJFAccount(@Path("userId") long userId, @Path("userType") int userType);

    /** 下单 */
    @POST("pay/order/create")
    Observable<OrderCreateResp> paOrderCreate(@Body OrderCreateReq req);

    /** 重发支付短信验证码 */
    @GET("pay/order/sms/{orderId}")
    Observable<SysSMSCodeResp> reSendIdentifyCode(@Path("orderId") long orderId);

    /** 支付订单 */
    @POST("pay/trade/create")
    Observable<TradereateResp> tradeCreate(@Body TradeCreateReq req);

    /** 平安通道支付 */
    @POST("pay/trade/pingan/create")
    Observable<TradereateResp> paTradeCreate(@Body TradeCreateReq req);
}
