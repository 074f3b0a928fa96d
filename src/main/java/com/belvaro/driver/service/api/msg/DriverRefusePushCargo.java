/*
 * Sends a DELETE on the deny path with the waybill, push and driver ids; unlike the allow call, it
 * takes no extra query parameters.
 */
package com.belvaro.driver.service.api.msg;

import com.belvaro.common.entity.baseentity.BaseResp;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Path;

public interface DriverRefusePushCargo {

    @DELETE("cargos/driver/deny/{waybillId}/{pushId}/{driverId}")
    Observable<BaseResp> refusePushCargo(@Path("waybillId") long waybillId, @Path("pushId") long pushId, @Path("driverId") long driverId);
}
