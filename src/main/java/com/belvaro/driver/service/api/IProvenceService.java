/*
 * Reads a waybill's reporting configuration and reports its upload status as a numeric code; both
 * are GET requests with the waybill id as a query parameter.
 */
package com.belvaro.driver.service.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.driver.entity.ProvenceCodeEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IProvenceService {
    @GET("waybills/report/getAppConfig")
    Observable<EntityResp<ProvenceCodeEntity>> getAppConfig(@Query("waybillId") long waybillId);

    /*  *上报上传状态*/
    @GET("waybills/report/status")
    Observable<BaseResp> reportStatus(@Query("waybillId") long waybillId,@Query("status") int status);

}
