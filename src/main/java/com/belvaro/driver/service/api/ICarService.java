/*
 * Declares the Retrofit endpoint for a manual vehicle update; the parameter object is posted as
 * the body, and the call emits the base response.
 */
package com.belvaro.driver.service.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.UpdateSpecialCarParmter;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ICarService {
    @POST("vehicles/updateByManual")
    Observable<BaseResp> updateSpecialCar(@Body UpdateSpecialCarParmter parmter);
}
