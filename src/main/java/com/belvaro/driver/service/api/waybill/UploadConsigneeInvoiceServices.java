/*
 * Uploads a consignee invoice for a user and waybill-car with a POST; the body is either an
 * UploadInvoiceEntity or a free-form map.
 */
package com.belvaro.driver.service.api.waybill;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.UploadInvoiceEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UploadConsigneeInvoiceServices {

    @POST("waybills/consignee/uploadinvoice/{userId}/{waybillCarId}")
    Observable<BaseResp> uploadConsigneeInvoice(@Path("userId") long userId, @Path("waybillCarId") long waybillCarId, @Body UploadInvoiceEntity entity);
    /**
     * Posts to the same endpoint, but the body is whatever key-value pairs the caller puts in the
     * map, serialized by the Retrofit instance's converter.
     */
    @POST("waybills/consignee/uploadinvoice/{userId}/{waybillCarId}")
    Observable<BaseResp> uploadConsigneeInvoice(@Path("userId") long userId, @Path("waybillCarId") long waybillCarId, @Body Map<String,Object> entity);
}
