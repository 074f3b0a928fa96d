/*
 * Retrofit GET that lists a driver's cargos; the driver id fills the path and each params entry
 * becomes a query parameter.
 */
package com.belvaro.driver.service.api.cargo;

import com.belvaro.driver.resp.CargoResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface GetDriverCargosServices {

    @GET("cargos/driver/{driverId}")
    Observable<CargoResp> getDriverCargos(@Path("driverId") long driverId, @QueryMap Map<String, Object> params);
}
