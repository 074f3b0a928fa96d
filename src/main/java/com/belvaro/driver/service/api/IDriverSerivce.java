/*
 * Retrofit interface for driver data: it reads a vehicle's driver list and driver details by user
 * id and updates driver data either through a POST body or through a PUT with fromType and
 * businessId in the path. It also sets a vehicle's fuel type, with both the vehicle id and the
 * type as path segments and extra fields sent as a string map body. Each method returns an
 * Observable, so the request only runs once it is subscribed to, and a null boxed path value makes
 * Retrofit refuse to build the request.
 */
package com.belvaro.driver.service.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.driver.entity.Siji;
import com.belvaro.driver.entity.UpdateDriverParmter;
import com.belvaro.driver.request.UpdateSijiRequest;
import com.belvaro.driver.resp.CarSijiListResp;
import com.belvaro.driver.resp.DriverResp;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IDriverSerivce {
    /* 查询车辆的司机列表 */
    @GET("vehicles/siji/list/{userId}")
    Observable<CarSijiListResp> getSijiListResp(@Path("userId") long userId);

    /* 查司机信息 */
    @GET("users/driver/detail/{id}")
    Observable<DriverResp> getDriverInfo(@Path("id") long sijiUserId);

    /* 更新司机信息 */
    @POST("siji/sj01")
    Observable<BaseResp> updateDriver(@Body UpdateDriverParmter parmter);

    /* 获取司机信息 */
    @GET("siji/sj06/{sijiUserId}")
    Observable<EntityResp<Siji>> getSijiInfo(@Path("sijiUserId") long sijiUserId);

    /* 更新司机信息 */
    @PUT("business/update/driver/{fromType}/{businessId}")
    Observable<BaseResp> updateDriverInfo(@Path("fromType") int fromType, @Path("businessId") long businessId, @Body UpdateSijiRequest request);

    /* 设置车辆燃料类型 */
    @POST("business/vehicle/updateFuelType/{vehicleId}/{fuelType}")
    Observable<BaseResp> updateFuelType(@Path("vehicleId") long vehicleId, @Path("fuelType") Integer fuelType, @Body HashMap<String, String> paramHash);
}
