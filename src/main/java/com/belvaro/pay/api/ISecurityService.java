package com.belvaro.pay.api;

import com.belvaro.common.entity.baseentity.BaseResp;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 支付密码
 */
public interface ISecurityService {

    /** 校验支付密码（MD5，放在请求体里） */
    @FormUrlEncoded
    @POST("pay/balancePwd/verify/{userId}")
    Observable<BaseResp> verifyPassword(@Path("userId") long userId, @Field("balancePwd") String balancePwd);

    /** 设置支付密码（balancePwd：MD5） */
    @POST("pay/balancePwd/set/{userId}")
    Observable<BaseResp> setPassword(@Path("userId") long userId, @Body Map<String, String> params);

    /** 找回支付密码：短信验证码 smsCode 与新密码 balancePwd（MD5） */
    @POST("pay/balancePwd/reset/{userId}/{userType}")
    Observable<BaseResp> resetPassword(@Path("userId") long userId, @Path("userType") int userType, @Body Map<String, String> params);
}
