/*
 * Posts an UploadInvoiceEntity to the sender upload path for a user and waybill-car; the method is
 * named uploadConsigneeInvoice, and the path annotation alone selects the sender endpoint.
 */
package com.belvaro.driver.service.api.waybill;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.UploadInvoiceEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UploadSenderInvoiceServices {

    @POST("waybills/sender/uploadinvoice/{userId}/{waybillCarId}")
    Observable<BaseResp> uploadConsigneeInvoice(@Path("userId") long userId, @Path("waybillCarId") long waybillCarId, @Body UploadInvoiceEntity entity);
}
