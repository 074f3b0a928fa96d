/*
 * Retrofit interface whose methods each map to one insurance HTTP endpoint and return an RxJava
 * Observable that emits the decoded response body. Path placeholders are filled from the annotated
 * parameters, and the history page number goes into the pageNo query parameter.
 */
package com.belvaro.fkhinsurancelib.service;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.fkhinsurancelib.entity.GetOrderDetailResp;
import com.belvaro.fkhinsurancelib.entity.InsuranceMainTypeResp;
import com.belvaro.fkhinsurancelib.entity.InsuranceOrderListResp;
import com.belvaro.pay.domain.CreateInsuranceEntity;
import com.belvaro.pay.domain.GetPayOrderResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface  IInsurService {

    @GET("appConfig/insuranceRate/{type}")
    Observable<InsuranceMainTypeResp> getMainInsuranceType(@Path("type") int type);

    @GET("insurance/{userId}/{insuranceId}")
    Observable<GetOrderDetailResp> getInsuranceDetail(@Path("userId") long userId, @Path("insuranceId") long insuranceId);

    @GET("insurance/history/{userId}")
    Observable<InsuranceOrderListResp> getInsuranceOrderList(@Path("userId") long userId, @Query("pageNo") int page);

    /**
     * Creation emits a pay-order response type rather than a plain BaseResp like the delete and
     * purchase calls.
     */
    @POST("insurance/new/")
    Observable<GetPayOrderResp> createInsurance(@Body CreateInsuranceEntity entity);

    @DELETE("insurance/{userId}/{insuranceId}")
    Observable<BaseResp> deleteInsuranceOrder(@Path("userId") long userId, @Path("insuranceId") long insuranceId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the relative paths above.
     */
    @POST("/insurance/ccic/new/")
    Observable<BaseResp> buyCcicInsurance();
}
