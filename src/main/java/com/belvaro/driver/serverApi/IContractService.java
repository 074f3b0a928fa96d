package com.belvaro.driver.serverApi;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.driver.entity.ContractData;
import com.belvaro.driver.request.AgreenContractReq;
import com.belvaro.driver.ui.contract.CheckDriverCanSinRep;
import com.belvaro.driver.ui.contract.SinContractBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 合同相关接口
 */
public interface IContractService {
    /**
     * 驾驶员可签署合同列表
     */
    @GET("obd/project/driver/sign/{userId}")
    Observable<ContractData> getContractList(@Path("userId")long userId, @Query("pageNo")int pageNo);

    /**
     * 确认接单
     */
    @POST("obd/project/sign/driverAgree/{driverUserId}/{signId}/{fromType}")
    Observable<BaseResp> driverAgree(@Path("driverUserId")long driverUserId, @Path("signId")long signId, @Path("fromType")int fromType, @Body AgreenContractReq agree);


    /**
     *签署合同生成签署合同文件
     */
    @GET("signContract/createContract/{userId}")
    Observable<EntityResp<SinContractBean>> createContract(@Path("userId")long userId);


    /**
     *驾驶员签署合同
     */
    @GET("signContract/driverAgree/{userId}")
    Observable<BaseResp> agreeContract(@Path("userId")long userId);


    /**
    *查看驾驶员是否可签合同
     */

    @GET("signContract/checkSigning/{userId}")
    Observable<EntityResp<CheckDriverCanSinRep>> checkDriverCanSin(@Path("userId")long userId);
}
