/*
 * Implements the payment service by turning each call into one HTTP request through HttpClient.
 * Each success is passed to the caller's listener, and each failure to its onError with code "-1".
 * Binding a bank card takes two requests: the first fetches signing data, then postSignForm posts
 * that data as a form and returns the raw response text. Listeners are used without null checks,
 * so callers must always supply one.
 */
package com.belvaro.paylib.service.impl;

import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.ResponseListener;
import com.belvaro.paylib.entity.QuickPayBankEntity;
import com.belvaro.paylib.entity.request.OrderCreateReq;
import com.belvaro.paylib.entity.request.RechargeSmsReq;
import com.belvaro.paylib.entity.response.GetBindBankCardSignResp;
import com.belvaro.paylib.entity.response.OrderCreateResp;
import com.belvaro.paylib.entity.response.RechargeSmsResp;
import com.belvaro.paylib.service.PingAnPayService;
import com.belvaro.paylib.service.api.IPayService;
import com.belvaro.paylib.service.api.RPingAnPayService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class PingAnPayServiceImpl implements PingAnPayService{
    /**
     * Both API proxies are created from the shared Retrofit instance when this object is
     * constructed.
     */
    public RPingAnPayService pingAnPayApi = HttpClient.getRetrofitInstanse().create(RPingAnPayService.class);
    public IPayService payApi = HttpClient.getRetrofitInstanse().create(IPayService.class);

    @Override
    public void createOrder(OrderCreateReq req, final ResponseListener<OrderCreateResp> listener) {
        // Order creation goes through payApi, while every other call uses pingAnPayApi.
        HttpClient.sendRequest(payApi.paOrderCreate(req),
                new BaseHttpObserver<OrderCreateResp>(){

                    @Override
                    public void handleResultOkResp(OrderCreateResp entity) {
                        // The base handler runs before the listener is notified.
                        super.handleResultOkResp(entity);
                        listener.onResponse(entity);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // Failures always carry code "-1"; only the message differs.
                        listener.onError("-1", msg);
                    }
                });
    }

    @Override
    public void getBindBankCardSign(String bankNo, String bankCardNo, final ResponseListener<String> listener) {
        HttpClient.sendRequest(pingAnPayApi.getBindBankCardSign(bankNo, bankCardNo),
                new BaseHttpObserver<GetBindBankCardSignResp>(){
                    @Override
                    public void handleResultOkResp(GetBindBankCardSignResp entity) {
                        // Success is not reported here; the listener hears back only after the
                        // second request in postSignForm finishes.
                        PingAnPayServiceImpl.this.postSignForm(entity, listener);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        listener.onError("-1", msg);
                    }
                });
    }

    @Override
    public void getPaymentBankCards(String paymentTickets, final ResponseListener<EntityListResp<QuickPayBankEntity>> listener) {
        HttpClient.sendRequest(pingAnPayApi.getKHPaymentBankCards(paymentTickets),
                new BaseHttpObserver<EntityListResp<QuickPayBankEntity>>(){
                    @Override
                    public void handleResultOkResp(EntityListResp<QuickPayBankEntity> entity) {
                        listener.onResponse(entity);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        listener.onError("-1", msg);
                    }
                }.setAutoErrorToast(false));
    }

    @Override
    public void rechargeSms(String paymentTickets, String orderNo,String openId, String balancePwd, String bankCard, final ResponseListener<RechargeSmsResp> listener) {

        // Only these four fields go in the request body; paymentTickets is passed to the API as a
        // separate argument.
        RechargeSmsReq req = new RechargeSmsReq();
        req.openId = openId;
        req.orderNo = orderNo;
        req.balancePwd = balancePwd;
        req.bankCard = bankCard;
        HttpClient.sendRequest(pingAnPayApi.rechargeSms(paymentTickets, req),
                new BaseHttpObserver<RechargeSmsResp>(){
                    @Override
                    public void handleResultOkResp(RechargeSmsResp entity) {
                        super.handleResultOkResp(entity);
                        listener.onResponse(entity);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        listener.onError("-1", msg);
                    }
                });
    }

    private void postSignForm(GetBindBankCardSignResp entity, final ResponseListener<String> listener){
        // The two parts are joined with no separator, so "a/" + "b" gives "a/b", but "a" + "b"
        // gives "ab". A null signData fails here, before any request is sent.
        String path = entity.signData.apiUrl + entity.signData.action;
        Map<String, Object> params = new HashMap<String, Object>();
        // The keys are sent exactly as written, including the upper-case NOTIFYURL next to the
        // lower-case keys.
        params.put("orig", entity.signData.orig);
        params.put("sign", entity.signData.sign);
        params.put("returnurl", entity.signData.returnUrl);
        params.put("NOTIFYURL", entity.signData.notifyUrl);
        HttpClient.sendRequest(pingAnPayApi.postFullPath(path, params),
                new BaseHttpObserver<ResponseBody>(){

                    @Override
                    public void handleOriginalResponse(ResponseBody entity) {
                        try {
                            listener.onResponse(entity.string());
                        }catch (Exception e){
                            e.printStackTrace();
                            listener.onError("-1", e.getMessage());
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        listener.onError("-1", msg);
                    }
                });
    }
}
