package com.belvaro.authenticator.api;

import com.belvaro.authenticator.domain.AuthOwnerReq;
import com.belvaro.authenticator.domain.CarInfoData;
import com.belvaro.authenticator.domain.DriverCacheData;
import com.belvaro.authenticator.entity.VehicleDictionaryEntity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 认证资料缓存、车主认证与车辆字典
 */
public interface ICacheService {

    /** 车辆字典（车辆类型等） */
    @GET("vehicles/dictionary/{type}")
    Observable<EntityResp<VehicleDictionaryEntity>> vehicleDictionary(@Path("type") int type);

    /** 司机已提交的认证资料 */
    @GET("siji/cache/{driverId}")
    Observable<EntityResp<DriverCacheData>> getCacheEntity(@Path("driverId") long driverId);

    /** 按车牌号查询已登记的车辆 */
    @GET("vehicles/cache/{plateNo}")
    Observable<EntityResp<CarInfoData>> getCarCacheInfo(@Path("plateNo") String plateNo);

    /** 提交车主认证 */
    @POST("vehicles/authOwner/{userId}")
    Observable<BaseResp> authOwner(@Path("userId") long userId, @Body AuthOwnerReq req);
}
