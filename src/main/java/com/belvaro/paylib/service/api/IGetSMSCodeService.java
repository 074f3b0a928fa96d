/*
 * Declares the single endpoint that asks the server to send an SMS verification code.
 */
package com.belvaro.paylib.service.api;

import com.belvaro.paylib.entity.response.SysSMSCodeResp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 短信验证码：type 1 免密收款，2 找回支付密码，3 提现，4 支付
 */
public interface IGetSMSCodeService {

    /**
     * A null id leaves the id query parameter out of the URL, because Retrofit skips null query
     * values.
     */
    @GET("sms/code/{userId}/{type}")
    Observable<SysSMSCodeResp> getSMSCodeService(@Path("userId") long userId, @Path("type") long type, @Query("id") Long id);
}
