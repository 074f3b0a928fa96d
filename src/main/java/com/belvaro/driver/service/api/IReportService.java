/*
 * Three paged GET queries under earthwork/trans for one user: summary transport statistics by
 * type, per-date detail for a type, and punch-clock records filtered by status, keyword and a
 * start and end time given as Long values. The user id and type are boxed path values, so a null
 * there stops Retrofit from building the request. A null query value is simply left out, which
 * makes those filters optional.
 */
package com.belvaro.driver.service.api;

import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.driver.entity.TransReportDetailEntity;
import com.belvaro.driver.entity.TransReportEntity;
import com.belvaro.driver.resp.PunchClockListResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IReportService {
    /*  *运输统计（分页）*/
    @GET("earthwork/trans/pageStatistics/{userId}/{type}")
    Observable<EntityListResp<TransReportEntity>> transPageStatistics(
            @Path("userId") Long userId,
            @Path("type") Integer type,
            @Query("pageNo") Integer pageNo);

    /*  *统计明细（按日期）*/
    @GET("earthwork/trans/statisticsDetail/{userId}/{type}")
    Observable<EntityListResp<TransReportDetailEntity>> transStatisticsDetail(
            @Path("userId") Long userId,
            @Path("type") Integer type,
            @Query("date") String date,
            @Query("pageNo") Integer pageNo);

    /*  *运输打卡记录（分页）*/
    @GET("earthwork/trans/pageRecords/{userId}")
    Observable<PunchClockListResp> transPageRecords(@Path("userId") Long userId,
                                                    @Query("status") Integer status,
                                                    @Query("pageNo") Integer pageNo,
                                                    @Query("keyword") String keyword,
                                                    @Query("startTime") Long startTime,
                                                    @Query("endTime") Long endTime);
}
