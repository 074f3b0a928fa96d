/*
 * Fetches a user's balance over HTTP and reports the outcome through OnGetBalanceListener.
 */
package com.belvaro.paylib.model;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.paylib.entity.GetUserBalanceResp;
import com.belvaro.paylib.service.api.IBalanceService;

import io.reactivex.Observable;

public class PublicModel {
    /**
     * 获取用户余额
     */
    public void getBalance(final OnGetBalanceListener listener, final long userId) {
        // The request passes userId and the current time from DateTimeUtils to IBalanceService;
        // BaseHttpObserver then routes the reply to one of three callbacks, each ending in exactly
        // one listener call. listener must not be null, since every path calls it.
        HttpClient.sendRequest(null, new HttpServicesHolder<IBalanceService, GetUserBalanceResp>() {

            @Override
            public Observable<GetUserBalanceResp> getHttpObservable(IBalanceService iService) {
                return iService.getUserBlance(userId, DateTimeUtils.getCurrentTimeMillis());
            }
        }, new BaseHttpObserver<GetUserBalanceResp>() {
            @Override
            public void handleResultOkResp(GetUserBalanceResp resp) {
                super.handleResultOkResp(resp);
                listener.getGetBalanceSuccess(resp);
            }

            @Override
            public void handleResultOtherResp(GetUserBalanceResp resp) {
                super.handleResultOtherResp(resp);
                // A non-OK response hands its own message to the failure callback, so both failure
                // kinds reach the caller through the same method.
                listener.getGetBalanceFail(resp.getMessage());
            }

            @Override
            public void onError(String error) {
                listener.getGetBalanceFail(error);
            }
        });

    }

    public interface OnGetBalanceListener {
        void getGetBalanceSuccess(GetUserBalanceResp getUserBalanceResp);
        void getGetBalanceFail(String error);
    }
}
