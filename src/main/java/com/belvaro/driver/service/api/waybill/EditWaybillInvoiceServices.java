/*
 * Posts an EditWaybillCertificateRequ body to the changeinvoice endpoint, keyed in the path by a
 * waybill-car id rather than by a waybill or driver id.
 */
package com.belvaro.driver.service.api.waybill;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.EditWaybillCertificateRequ;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EditWaybillInvoiceServices {

    @POST("shipper/driver/changeinvoice/{waybillCarId}")
    Observable<BaseResp> editWaybillInvoice(@Path("waybillCarId") long waybillCarId, @Body EditWaybillCertificateRequ request);
}
