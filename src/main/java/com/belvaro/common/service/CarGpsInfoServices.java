/*
 * Retrofit endpoint that returns one page of a vehicle's recorded positions between two times, as
 * an RxJava Observable. The car id goes into the path and every other argument becomes a query
 * parameter. waybillId is a boxed Long, so passing null leaves that parameter out of the request.
 */
package com.belvaro.common.service;

import com.belvaro.common.entity.PagedGpsInfoListResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CarGpsInfoServices {

    /* 车辆在 startTime 到 endTime 之间的定位点，分页 */
    @GET("gpsInfos/car/{carInfoId}")
    Observable<PagedGpsInfoListResp> getPagedGpsInfoListResp(@Path("carInfoId") long carInfoId,
                                                             @Query("gpsType") int gpsType,
                                                             @Query("waybillId") Long waybillId,
                                                             @Query("startTime") long startTime,
                                                             @Query("endTime") long endTime,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("pageNo") int pageNo);
}
