/*
 * Retrofit endpoints for a waybill's route, both returning RxJava Observables. One reads the route
 * data by waybill id. The other stores the chosen plan via PUT, with routeType and distance as
 * query parameters.
 */
package com.belvaro.common.service;

import com.belvaro.common.entity.RouteResp;
import com.belvaro.common.entity.baseentity.BaseResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IRouteService {

    /* 运单的起止点和路线信息 */
    @GET("routes/waybill/{waybillId}")
    Observable<RouteResp> getSimpleRouteResp(@Path("waybillId") long waybillId);

    /* 保存司机选择的规划路线，distance 单位为米 */
    @PUT("routes/plan/{userId}/{waybillId}")
    Observable<BaseResp> saveRoutePlan(@Path("userId") long userId, @Path("waybillId") long waybillId,
                                       @Query("routeType") int routeType, @Query("distance") int distance);
}
