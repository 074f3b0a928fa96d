/*
 * Fetches the driver's current transport bill and keeps the locally saved running waybill in step
 * with it. All three public overloads reach the private four-argument method, defaulting isShow to
 * true and endObserver to null. The response handler either saves the bill through
 * TrafficReportUtils or clears it, then passes the bill or null to the listener. The static
 * runningWaybillId is shared state: app config is rechecked only when the fetched waybill id
 * differs from it, and clearRunningWaybillId resets it so the next fetch rechecks.
 */
package com.belvaro.driver.service.impl;

import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.driver.entity.DriverCurrentBillResp;
import com.belvaro.driver.location.utils.TrafficReportUtils;
import com.belvaro.driver.service.api.ITransportService;

import io.reactivex.Observable;

public class TransportDetailServiceImpl {

    /**
     * -1 stands for no recorded waybill, so the first fetch of any id other than -1 triggers
     * checkAppConfig.
     */
    public static long runningWaybillId = -1;

    public static void clearRunningWaybillId() {
        runningWaybillId = -1;
    }

    public static void getCurrentTransportDetail(final long driverId, final IResultListener<DriverCurrentBillResp> listener) {
        getCurrentTransportDetail(driverId, listener, true);
    }

    /** RunningWayBillFragment's form: once the request ends, after a result or an error, the observer's onComplete ends its refresh. */
    public static void getCurrentTransportDetail(final long driverId, final IResultListener<DriverCurrentBillResp> listener,
            final BaseHttpObserver<DriverCurrentBillResp> endObserver) {
        getCurrentTransportDetail(driverId, listener, true, endObserver);
    }

    public static void getCurrentTransportDetail(final long driverId
            , final IResultListener<DriverCurrentBillResp> listener, boolean isShow) {
        getCurrentTransportDetail(driverId, listener, isShow, null);
    }

    private static void getCurrentTransportDetail(final long driverId
            , final IResultListener<DriverCurrentBillResp> listener, boolean isShow,
            final BaseHttpObserver<DriverCurrentBillResp> endObserver) {
        //获取运输单信息
        HttpClient.sendRequest(null,new HttpServicesHolder<ITransportService, DriverCurrentBillResp>() {

            @Override
            public Observable<DriverCurrentBillResp> getHttpObservable(ITransportService service) {
                return service.getDriverCurrentBill(driverId);
            }
        }, new BaseHttpObserver<DriverCurrentBillResp>() {
            @Override
            public void handleResultOkResp(DriverCurrentBillResp driverCurrentBill) {
                // A null response, or one lacking either the waybill or the waybill car, clears
                // the saved waybill and hands the listener null.
                if (driverCurrentBill == null) {
                    // 清空运单信息
                    TrafficReportUtils.clearRunningWaybill();
                    listener.onResult(null);
                } else if (driverCurrentBill.getWaybill() != null && driverCurrentBill.getWaybillCar() != null) {

                    // 保存运单信息
                    TrafficReportUtils.saveRunningWaybill(driverCurrentBill);
                    long waybillId = driverCurrentBill.getWaybill().getId();
                    // The compare comes before the assignment, so config is checked once per new
                    // waybill; fetching id 42 twice runs checkAppConfig only the first time.
                    if (TransportDetailServiceImpl.runningWaybillId != waybillId) {
                        //更新配置
                        TrafficReportUtils.checkAppConfig(waybillId);
                        TransportDetailServiceImpl.runningWaybillId = waybillId;
                    }
                    listener.onResult(driverCurrentBill);
                } else {
                    TrafficReportUtils.clearRunningWaybill();
                    listener.onResult(null);
                }
            }

            @Override
            public void onComplete() {
                // endObserver is only told of completion, after the base handling; it never
                // receives the bill, which goes to the listener.
                super.onComplete();
                if (endObserver != null) {
                    endObserver.onComplete();
                }
            }
        });
    }
}
