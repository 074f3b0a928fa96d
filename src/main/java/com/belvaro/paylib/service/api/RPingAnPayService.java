package com.belvaro.paylib.service.api;

import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.paylib.entity.QuickPayBankEntity;
import com.belvaro.paylib.entity.request.RechargeSmsReq;
import com.belvaro.paylib.entity.response.GetBindBankCardSignResp;
import com.belvaro.paylib.entity.response.RechargeSmsResp;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * 平安快捷支付
 */
public interface RPingAnPayService {

    /** 绑卡签名 */
    @GET("pay/pingan/bindcard/sign/{bankNo}/{bankCardNo}")
    Observable<GetBindBankCardSignResp> getBindBankCardSign(@Path("bankNo") String bankNo, @Path("bankCardNo") String bankCardNo);

    /** 快捷支付银行卡 */
    @GET("pay/pingan/bankcards/{paymentTickets}")
    Observable<EntityListResp<QuickPayBankEntity>> getKHPaymentBankCards(@Path("paymentTickets") String paymentTickets);

    /** 充值短信 */
    @POST("pay/pingan/recharge/sms/{paymentTickets}")
    Observable<RechargeSmsResp> rechargeSms(@Path("paymentTickets") String paymentTickets, @Body RechargeSmsReq req);

    /** 提交签名表单到银行页面 */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postFullPath(@Url String url, @FieldMap Map<String, Object> params);
}
