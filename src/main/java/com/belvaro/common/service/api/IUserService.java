/*
 * Retrofit endpoints for driver sign-up, each returning an RxJava Observable. getDynamicCode and
 * getRegisterDriverCode both take a machineCode, the first in the path and the second as a query.
 * The mobile number goes into the path. regist sends its form fields as a string map serialized
 * into the request body.
 */
package com.belvaro.common.service.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IUserService {

    /* 图形验证码（data 为 base64 的 jpg） */
    @GET("registers/captcha/{machineCode}")
    Observable<EntityResp<String>> getDynamicCode(@Path("machineCode") String machineCode);

    /* 注册短信验证码 */
    @GET("registers/smsCode/{mobile}")
    Observable<BaseResp> getRegisterDriverCode(@Path("mobile") String mobile, @Query("dynamicCode") String dynamicCode,
                                               @Query("machineCode") String machineCode);

    /* 司机注册 */
    @POST("registers/driver")
    Observable<BaseResp> regist(@Body HashMap<String, String> params);
}
