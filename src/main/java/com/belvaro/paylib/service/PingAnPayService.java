/*
 * Callback interface for the Ping An quick-pay steps: creating the order, getting the bind-card
 * signature, listing payment cards and requesting the recharge SMS. Each result comes back through
 * a ResponseListener instead of an Observable.
 */
package com.belvaro.paylib.service;

import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.network.ResponseListener;
import com.belvaro.paylib.entity.QuickPayBankEntity;
import com.belvaro.paylib.entity.request.OrderCreateReq;
import com.belvaro.paylib.entity.response.OrderCreateResp;
import com.belvaro.paylib.entity.response.RechargeSmsResp;

/**
 * 平安快捷支付服务
 */
public interface PingAnPayService {

    void createOrder(OrderCreateReq req, ResponseListener<OrderCreateResp> listener);

    void getBindBankCardSign(String bankNo, String bankCardNo, ResponseListener<String> listener);

    void getPaymentBankCards(String paymentTickets, ResponseListener<EntityListResp<QuickPayBankEntity>> listener);

    /**
     * Gets the recharge SMS for an order, using the payment ticket, order number, openId, balance
     * password and card number.
     */
    void rechargeSms(String paymentTickets, String orderNo, String openId, String balancePwd, String bankCard,
                     ResponseListener<RechargeSmsResp> listener);
}
