/*
 * Sends a PUT for one cargo and driver, with both ids in the path and every params entry appended
 * as a query parameter; Retrofit rejects a null map key or value.
 */
package com.belvaro.driver.service.api.cargo;

import com.belvaro.driver.resp.CommonIdResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface QCargoServices {

    @PUT("cargos/driver/{cargoId}/{driverId}")
    Observable<CommonIdResp> qCargo(@Path("cargoId") long cargoId, @Path("driverId") long driverId, @QueryMap Map<String, Object> params);
}
