package com.belvaro.driver.serverApi;

import com.belvaro.driver.entity.HasWayBillData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 公共的操作，
 * 运单状态获取等
 */

public interface IPublicService {

    /**
     * 查询该司机是否已存在未完成的运单
     * @param driverId  司机 ID
     */
    @GET("waybills/hasRunningWaybill/{userId}")
    Observable<HasWayBillData> getWaybillState(@Path("userId") long driverId);
}
