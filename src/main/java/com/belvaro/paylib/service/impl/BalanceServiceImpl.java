/*
 * Fetches a user's balance over HTTP and reports it split into normal, frozen and total amounts.
 * The request is built from IBalanceService with the user id and the current time in milliseconds,
 * and the success handler stores the balance-password flag on the application holder before
 * handing the numbers to an optional callback.
 */
package com.belvaro.paylib.service.impl;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.paylib.entity.GetUserBalanceResp;
import com.belvaro.paylib.service.api.IBalanceService;

import io.reactivex.Observable;

import java.math.BigDecimal;

public class BalanceServiceImpl {

    public static void getUserBalance(INetObserver observer, long userId, final IBalanceResult result) {
        HttpClient.sendRequest(observer, new HttpServicesHolder<IBalanceService, GetUserBalanceResp>() {
            @Override
            public Observable<GetUserBalanceResp> getHttpObservable(IBalanceService iBalanceService) {
                return iBalanceService.getUserBlance(userId, DateTimeUtils.getCurrentTimeMillis());
            }
        }, new BaseHttpObserver<GetUserBalanceResp>() {
            @Override
            public void handleResultOkResp(GetUserBalanceResp balance) {
                double normalBalance = balance.getNormalBalance();
                double freezeAmount = balance.getFreezeAmount();
                // Going through the decimal string avoids binary double noise, so 0.1 + 0.2 totals
                // exactly 0.3 rather than 0.30000000000000004.
                BigDecimal nBalance = new BigDecimal(String.valueOf(normalBalance));
                BigDecimal fAmount = new BigDecimal(String.valueOf(freezeAmount));
                BigDecimal totalBalance = nBalance.add(fAmount);

                // 设置是否设置钱包密码
                if (balance.isHasBalancePwd() != null) {
                    FkhApplicationHolder.getFkhApplication().setHasBalancePwd(balance.isHasBalancePwd());
                }
                // The callback may be null; the password flag is still recorded in that case.
                if (result != null) {
                    result.onResult(balance, totalBalance.doubleValue(), nBalance.doubleValue(), fAmount.doubleValue());
                }
            }
        });
    }

    /**
     * totalBalance is always nBalance plus fAmount, added as BigDecimal before converting back to
     * double.
     */
    public interface IBalanceResult {
        void onResult(GetUserBalanceResp balance, double totalBalance, double nBalance, double fAmount);
    }
}
