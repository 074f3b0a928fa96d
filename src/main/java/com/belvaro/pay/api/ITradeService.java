package com.belvaro.pay.api;

import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.pay.domain.WithDrawHistoryListResp;
import com.belvaro.paylib.entity.Transaction;
import com.belvaro.paylib.entity.response.GetTransactionDetailResp;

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

    /** 转账记录 */
    @GET("pay/transfer/list/{userId}")
    Observable<EntityListResp<Transaction>> getTransferList(@Path("userId") long userId, @Query("pageNo") int pageNo);

    /** 交易详情 */
    @GET("pay/transaction/{transactionId}")
    Observable<GetTransactionDetailResp> getTransactionDetail(@Path("transactionId") long transactionId);
}
