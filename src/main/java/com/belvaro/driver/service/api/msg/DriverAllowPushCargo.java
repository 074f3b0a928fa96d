/*
 * Sends the driver's allow for a pushed cargo as a PUT whose path holds the waybill, push and
 * driver ids in that order, with params appended as query parameters.
 */
package com.belvaro.driver.service.api.msg;

import com.belvaro.common.entity.baseentity.BaseResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface DriverAllowPushCargo {

    @PUT("cargos/driver/allow/{waybillId}/{pushId}/{driverId}")
    Observable<BaseResp> allowPushCargo(@Path("waybillId") long waybillId, @Path("pushId") long pushId, @Path("driverId") long driverId, @QueryMap Map<String, Object> params);
}
