package com.belvaro.pay.api;

import com.belvaro.pay.domain.WithDrawHistoryListResp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 交易记录
 */
public interface ITradeService {

    /** 提现记录 */
    @GET("pay/withdraw/list/{userId}")
    Observable<WithDrawHistoryListResp> getWithDrawHistoryList(@Path("userId") long userId, @Query("type") int type);
}
