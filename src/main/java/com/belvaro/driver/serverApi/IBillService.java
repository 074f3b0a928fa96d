/*
 * Declares a Retrofit GET call that fetches a bill's detail for a given driver, waybill and bill
 * type as an RxJava Observable.
 */
package com.belvaro.driver.serverApi;

import com.belvaro.driver.entity.AgreeBillResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IBillService
{
    //工资单详情
    @GET("shipper/bills/driver/{driverId}/{waybillId}/{billType}")
    Observable<AgreeBillResp> getBillDetail(@Path("driverId") long driverId, @Path("waybillId") long prewaybillId,@Path("billType") int billType);
}
