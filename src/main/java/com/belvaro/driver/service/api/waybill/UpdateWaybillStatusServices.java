/*
 * Changes a waybill's status with a PUT whose path ends with the driver id and then the target
 * status code; it sends no query parameters.
 */
package com.belvaro.driver.service.api.waybill;

import com.belvaro.driver.resp.UpdateWaybillStatusResp;

import io.reactivex.Observable;

import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UpdateWaybillStatusServices {

    @PUT("waybills/driver/{waybillId}/{driverId}/{waybillStatus}")
    Observable<UpdateWaybillStatusResp> updateWaybillStatus(@Path("waybillId") long waybillId, @Path("driverId") long driverId, @Path("waybillStatus") int waybillStatus);
}
