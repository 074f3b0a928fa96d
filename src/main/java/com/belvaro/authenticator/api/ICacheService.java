package com.belvaro.authenticator.api;

import com.belvaro.authenticator.domain.CarInfoData;
import com.belvaro.authenticator.domain.DriverCacheData;
import com.belvaro.authenticator.entity.VehicleDictionaryEntity;
import com.belvaro.common.entity.baseentity.EntityResp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 认证资料缓存与车辆字典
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
}
