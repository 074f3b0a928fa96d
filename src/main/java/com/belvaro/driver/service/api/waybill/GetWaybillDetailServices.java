/*
 * Fetches a waybill's detail for a driver with a GET, placing the waybill id and then the driver
 * id in the path.
 */
package com.belvaro.driver.service.api.waybill;

import com.belvaro.driver.resp.WaybillDetailResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetWaybillDetailServices {

    @GET("waybills/driver/{waybillId}/{driverId}")
    Observable<WaybillDetailResp> getWaybillDetail(@Path("waybillId") long waybillId, @Path("driverId") long driverId);
}
