package com.belvaro.paylib.service.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.entity.NameMapResp;
import com.belvaro.paylib.entity.CreditRespEntity;
import com.belvaro.paylib.entity.ExchangeBalanceResp;
import com.belvaro.paylib.entity.GetUserBalanceResp;
import com.belvaro.paylib.entity.Transaction;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 余额与信用账户
 */
public interface IBalanceService {

    /** 用户余额 */
    @GET("users/accountBalance/{userId}")
    Observable<GetUserBalanceResp> getUserBlance(@Path("userId") long userId, @Query("time") long time);

    /** 开通信用账户 */
    @POST("pay/credit/open/{userId}")
    Observable<EntityResp<CreditRespEntity>> openCreditDriver(@Path("userId") long userId);

    /** 信用凭证 */
    @GET("pay/credit/certificate/{userId}")
    Observable<NameMapResp> getCertificate(@Path("userId") long userId);

    /** 信用凭证转出 */
    @POST("pay/credit/issueFinance/{userId}")
    Observable<BaseResp> creditIssueFinance(@Path("userId") long userId, @Body Map<String, String> params);

    /** 用余额兑换身份验证次数（支付密码放在请求体里） */
    @FormUrlEncoded
    @POST("pay/balance/verifyCount/{userId}/{userType}")
    Observable<ExchangeBalanceResp> getBalanceVerifyCount(@Path("userId") long userId, @Path("userType") int userType,
                                                          @Query("count") int count, @Field("balancePwd") String balancePwd);

    /** 身份验证次数兑换记录 */
    @GET("pay/balance/verifyCount/list/{userId}")
    Observable<EntityListResp<Transaction>> getAuthenticationHistory(@Path("userId") long userId, @Query("pageNo") int pageNo);
}
