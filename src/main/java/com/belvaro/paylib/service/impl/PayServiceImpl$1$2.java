package com.belvaro.paylib.service.impl;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.paylib.entity.response.OrderCreateResp;
import com.belvaro.paylib.view.PayPassDialog;

public class PayServiceImpl$1$2 extends BaseHttpObserver<OrderCreateResp>{
    public final PayServiceImpl$1 listener;
    public final PayPassDialog dialog;

    public PayServiceImpl$1$2(PayServiceImpl$1 listener, PayPassDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void handleResultOkResp(OrderCreateResp orderCreateResp) {

        listener.orderId = orderCreateResp.getOrderId();
        listener.tradeCreateReq.setOrderId(orderCreateResp.getOrderId());
        if (orderCreateResp.isNeedSmsCode()){
            listener.onReSendIdentifyCode(dialog);
        }else {
            PayServiceImpl$1.submitTrade(listener, dialog);
        }
    }

    @Override
    public void onCompleted() {
        dialog.hideLoading();
        super.onCompleted();
    }
    
}
