/*
 * Cancels a driver's waybill with a DELETE on a single path, with or without a validateCode query
 * parameter, and offers a GET on the cancelCode path keyed by the same two ids.
 */
package com.belvaro.driver.service.api.waybill;

import com.belvaro.common.entity.NameMapResp;
import com.belvaro.common.entity.baseentity.BaseResp;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CancelWaybillServices {

    @DELETE("waybills/driver/{waybillId}/{driverId}")
    Observable<BaseResp> cancelWaybill(@Path("waybillId") long waybillId, @Path("driverId") long driverId);

    /**
     * Shares the path of the plain cancel; Retrofit drops validateCode when it is null, so that
     * request matches the overload above.
     */
    @DELETE("waybills/driver/{waybillId}/{driverId}")
    Observable<BaseResp> cancelWaybill(@Path("waybillId") long waybillId, @Path("driverId") long driverId, @Query("validateCode") String validateCode);

    @GET("waybills/driver/cancelCode/{waybillId}/{driverId}")
    Observable<NameMapResp> sendCancelWaybillSmsCode(@Path("waybillId") long waybillId, @Path("driverId") long driverId);
}
