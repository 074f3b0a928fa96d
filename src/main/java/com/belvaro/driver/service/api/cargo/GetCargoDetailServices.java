/*
 * Retrofit GET contract that loads one cargo's detail for a driver, with the waybill id and then
 * the driver id filling the path.
 */
package com.belvaro.driver.service.api.cargo;

import com.belvaro.driver.resp.CargoDetailResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetCargoDetailServices {

    @GET("cargos/driver/{waybillId}/{driverId}")
    Observable<CargoDetailResp> getCargoDetail(@Path("waybillId") long waybillId, @Path("driverId") long driverId);
}
