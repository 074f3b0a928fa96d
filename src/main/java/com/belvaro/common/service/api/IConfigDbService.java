/*
 * Retrofit endpoint for area data that passes the caller's last update time, so only later changes
 * are requested.
 */
package com.belvaro.common.service.api;

import com.belvaro.common.entity.AreaCodeResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IConfigDbService {

    /* 省市区数据（建表后执行的 SQL），只取 lastUpdateTime 之后的更新 */
    @GET("configs/areaDb")
    Observable<AreaCodeResp> getChinaAreaDBData(@Query("lastUpdateTime") long lastUpdateTime);
}
