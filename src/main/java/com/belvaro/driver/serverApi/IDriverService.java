/*
 * Declares a Retrofit GET call that returns a driver's payment QR code string; the qrId argument
 * fills the bankCardId path segment.
 */
package com.belvaro.driver.serverApi;

import com.belvaro.common.entity.baseentity.EntityResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IDriverService {

    /**
     * 获取司机收款二维码
     * @param userId
     * @return
     */
    @GET("siji/getDriverPaymentQrCode/{userId}/{bankCardId}")
    Observable<EntityResp<String>> getDriverPaymentQrCode(@Path("userId") long userId, @Path("bankCardId") long qrId);

}
