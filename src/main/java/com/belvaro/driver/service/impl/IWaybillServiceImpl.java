/*
 * Decides which confirmation step a driver faces next for a waybill and sends status updates for
 * waybills that have no car shipper. updateWaybillStatus builds its request inside the holder's
 * getHttpObservable callback and returns the outcome through the caller's httpObservable.
 * waybillHandleSum works locally and synchronously: from the status, the receipt-print flag, the
 * shipper id and the force-confirm string it passes exactly one CONFIRM_ constant to the listener.
 */
package com.belvaro.driver.service.impl;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.driver.entity.UpdateWaybillStatusRequ;
import com.belvaro.driver.service.api.waybill.IWaybillService;

import io.reactivex.Observable;

public class IWaybillServiceImpl {

    public final static int CONFIRM_NO_PROCESS = 1;
    public final static int CONFIRM_UNLOAD_CARGO = 2;
    public final static int CONFIRM_LOAD_CARGO = 3;
    public final static int CONFIRM_UPLOAD_SEND_BILL = 4;
    public final static int CONFIRM_UPLOAD_RECV_BILL = 5;
    public final static int CONFIRM_WAYBILL_FINISHED = 6;
    public final static int CONFIRM_WAYBILL_WAITE_CONFIG = 13;
    /**
     * 无货主加盟商更改状态
     * @param userId
     * @param waybillCarId
     * @param otherStatus
     * @param location
     * @param httpObservable
     */
    public static void updateWaybillStatus(INetObserver observer, long userId, long waybillCarId,
                                           int otherStatus, Location location, BaseHttpObserver<BaseResp> httpObservable){
        // The request body is filled from the captured arguments only when getHttpObservable runs;
        // otherStatus goes as a separate service argument, not in the body.
        HttpClient.sendRequest(null,new HttpServicesHolder<IWaybillService, BaseResp>(){

            @Override
            public Observable<BaseResp> getHttpObservable(IWaybillService service) {
                UpdateWaybillStatusRequ requ = new UpdateWaybillStatusRequ();
                requ.setUserId(userId);
                requ.setWaybillCarId(waybillCarId);
                requ.setLocation(location);
                return service.updateWaybillStatusWithNoCarShipper(otherStatus,requ);
            }
        },httpObservable);
    }

    public static void waybillHandleSum(int shipperId, String isForceConf, int status, int needPrintReceipt, IResultListener<Integer> listener) {
        // Every status of 4 or above stops here: 13 gives CONFIRM_WAYBILL_WAITE_CONFIG, and any
        // other value, e.g. 5, gives CONFIRM_WAYBILL_FINISHED.
        if (status >= 4) {
            if (status == 13) {
                listener.onResult(CONFIRM_WAYBILL_WAITE_CONFIG);
                return;
            }
            //运单完成
            listener.onResult(CONFIRM_WAYBILL_FINISHED);
            return;
        }

        // With status 3, needPrintReceipt 2, or shipper 3 with "-1", skips the receiving-bill
        // upload; e.g. shipper 3 with "-2" still gets CONFIRM_UPLOAD_RECV_BILL.
        if (status == 3) {
            if (needPrintReceipt == 2) {
                listener.onResult(CONFIRM_UNLOAD_CARGO);
            } else if (shipperId == 3 && "-1".equals(isForceConf)) {
                //不需要弹确认卸货
                listener.onResult(CONFIRM_UNLOAD_CARGO);
            } else {
                //需要上传卸货单
                listener.onResult(CONFIRM_UPLOAD_RECV_BILL);
            }
            return;
        }

        else if(status == 1) {
            // Mirrors the status-3 branch for loading, but the force-confirm value that skips the
            // upload is "-2" instead of "-1".
            if (needPrintReceipt == 2) {
                listener.onResult(CONFIRM_LOAD_CARGO);
            } else if (shipperId == 3 && "-2".equals(isForceConf)) {
                //不需要弹确认装货
                listener.onResult(CONFIRM_LOAD_CARGO);
            } else {
                //需要上传装货单
                listener.onResult(CONFIRM_UPLOAD_SEND_BILL);
            }
        }

        else {
            // Reached by status 0, 2 and any negative status.
            listener.onResult(CONFIRM_NO_PROCESS);
        }
    }



}
