package com.belvaro.paylib.service.api;

import com.belvaro.paylib.entity.PayBankListResp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 银行卡
 */
public interface ICreditCardService {

    /** 已绑定的银行卡 */
    @GET("pay/bankcards/{userId}")
    Observable<PayBankListResp> getCreditCardList(@Path("userId") long userId, @Query("type") int type);
}
