package com.belvaro.driver.serverApi;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.CarData;
import com.belvaro.driver.entity.PagedCarListResp;
import com.belvaro.driver.entity.req.AddCarReq;
import com.belvaro.driver.entity.req.RegisterCarReq;
import com.belvaro.driver.request.ChangeVehicleTypeReq;
import com.belvaro.driver.resp.SetDefaultCarResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 车辆相关的接口请求
 */
public interface ICarService {
    //车辆列表
    @GET("vehicles/vehicleList/{type}/{userId}")
    Observable<PagedCarListResp> vehicleList(@Path("userId") long userId, @Path("type") int type, @Query("keywords") String keywords, @Query("accountStatus") Integer accountStatus, @Query("pageNo") int pageNo);

    //点击注册车辆
    @POST("vehicles/independentAdd/{type}/{userId}")
    Observable<BaseResp> independentAdd(@Path("type") int type, @Path("userId") long userId, @Body RegisterCarReq registerCarReq);

    //新加车辆
    @POST("vehicles/independentAdd/{type}/{userId}")
    Observable<BaseResp> independentAdd(@Path("type") int type, @Path("userId") long userId, @Body AddCarReq addCarReq);

    //删除车辆
    @GET("vehicles/removeVehicle/{userId}")
    Observable<BaseResp> removeVehicle(@Path("userId") long userId, @Query("licencePlateNo") String licencePlateNo);

    //设置主车
    @GET("siji/setDefaultCar/{userId}")
    Observable<SetDefaultCarResp> setDefaultCar(@Path("userId") long userId, @Query("licensePlateNo") String licensePlateNo);

    //车辆详情
    @GET("vehicles/get/{vehicleId}")
    Observable<CarData> vehicleDetail(@Path("vehicleId") long vehicleId);

    //修改车辆类型
    @POST("vehicles/changeVehicleType/{userId}")
    Observable<BaseResp> changeVehicleType(@Path("userId") long userId ,@Body ChangeVehicleTypeReq changeVehicleTypeReq);


}
