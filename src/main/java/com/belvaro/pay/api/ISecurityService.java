package com.belvaro.pay.api;

import com.belvaro.common.entity.baseentity.BaseResp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 支付密码
 */
public interface ISecurityService {

    /** 校验支付密码（MD5） */
    @GET("pay/balancePwd/verify/{userId}")
    Observable<BaseResp> verifyPassword(@Path("userId") long userId, @Query("balancePwd") String balancePwd);
}
