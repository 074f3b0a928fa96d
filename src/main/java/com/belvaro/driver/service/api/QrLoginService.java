/*
 * Confirms a QR-code login by posting the login body and emitting the server's base response.
 */
package com.belvaro.driver.service.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.bean.QrLoginBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QrLoginService {

    // 登录确认
    @POST("logins/globalId/confirm")
    Observable<BaseResp> login(@Body QrLoginBody loginBody);

}
