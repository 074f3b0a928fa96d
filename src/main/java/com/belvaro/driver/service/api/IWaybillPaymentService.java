/*
 * Fetches the freight calculation detail for one waybill car under a freight model, with both ids
 * in the path.
 */
package com.belvaro.driver.service.api;

import com.belvaro.driver.resp.WaybillPaymentResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IWaybillPaymentService {
    /*  *运费模型计算详情*/
    @GET("waybillpayment/freight/get/{freightId}/{waybillCarId}")
    Observable<WaybillPaymentResp> getWaybillPaymentDetail(@Path("freightId") long freightId, @Path("waybillCarId") long waybillCarId);
}
