/*
 * Fetches the waybill currently running for a vehicle, with the vehicle's info id in the path, as
 * an Observable response.
 */
package com.belvaro.driver.service.api;

import com.belvaro.driver.entity.DriverCurrentBillResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ITransportService {
    // 获取车辆当前运行中的运单
    @GET("waybills/runningWaybill/{carInfoId}")
    Observable<DriverCurrentBillResp> getDriverCurrentBill(@Path("carInfoId") long carInfoId);
}
