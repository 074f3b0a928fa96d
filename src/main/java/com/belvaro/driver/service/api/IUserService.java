/*
 * Retrofit interface for driver accounts: login, device registration, verification codes, password
 * change and reset, logout, device info, vehicle bank card, call logging and relogin. loginDriver
 * and doReloginServices both post to logins/driver. The first sends a typed request and parses a
 * LoginResp, while the second takes a prebuilt RequestBody and returns raw JSON for the caller to
 * read. The password calls also take prebuilt request bodies.
 */
package com.belvaro.driver.service.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.LoginRequest;
import com.belvaro.driver.entity.UserDeviceEntity;
import com.belvaro.driver.resp.LoginResp;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IUserService {

    /* 司机登录 */
    @POST("logins/driver")
    Observable<LoginResp> loginDriver(@Body LoginRequest request);

    /* 司机设备注册 */
    @POST("logins/driver/updateUserDevice")
    Observable<LoginResp> updateUserDevice(@Body LoginRequest request);

    /* 获取验证码（更新设备） */
    @GET("logins/updateUserDevice/{mobileNo}")
    Observable<BaseResp> getCode(@Path("mobileNo") String mobile);

    /* 修改登录密码（ChangePwdByOldRequest.toJson） */
    @PUT("users/password/{userId}")
    Observable<BaseResp> changePassword(@Path("userId") long userId, @Body RequestBody cpJson);

    /* 忘记密码：凭 getCode 发的验证码重设（JSONBuilder.getChangePwdJson） */
    @PUT("users/password/reset/{mobileNo}")
    Observable<BaseResp> resetPassword(@Path("mobileNo") String mobile, @Body RequestBody changePwdJson);

    /**
     * 退出登录
     */
    @GET("logins/loginOut")
    Observable<BaseResp> loginOut();


    /*  *获取用户当前设备*/
    @GET("users/deviceInfo/{userId}")
    Observable<UserDeviceEntity> deviceInfo(@Path("userId") long userId);

    /* 更新车辆银行卡 */
    @POST("vehicles/updateVehicleBankId/{userId}")
    Observable<BaseResp> updateVehicleBankId(@Path("userId") long userId, @Body HashMap<String, Object> paramHash);

    /**
     * Logs a call between two users as a GET with both ids in the path; fromUserId fills callId
     * and toUserId fills calledId.
     */
    @GET("phoneRecords/add/{callId}/{calledId}")
    Observable<BaseResp> addCallRecord(@Path("callId") long fromUserId,@Path("calledId") long toUserId);

    /* 重连登录*/
    @POST("logins/driver")
    Observable<JsonObject> doReloginServices(@Body RequestBody reqBody);
}
