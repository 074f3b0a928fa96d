/*
 * Retrofit interface for the call log endpoints. createCallLog POSTs a NewCallLog and emits a
 * NewCallLogResp. updateCallLog PUTs a CallLog (id and status) as the JSON body. Both calls return
 * RxJava Observables.
 */
package com.belvaro.agoralibrary.api;

import com.belvaro.agoralibrary.bean.CallLog;
import com.belvaro.agoralibrary.bean.NewCallLog;
import com.belvaro.agoralibrary.bean.NewCallLogResp;
import com.belvaro.common.entity.baseentity.BaseResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface IAgoraService {

    /**
     * 新增呼叫记录
     */
    @POST("agora/callLogs")
    Observable<NewCallLogResp> createCallLog(@Body NewCallLog callLog);

    /**
     * 更新呼叫记录
     */
    @PUT("agora/callLogs")
    Observable<BaseResp> updateCallLog(@Body CallLog callLog);
}
