/*
 * Sends requests to create and update call logs. Each method gives RetrofitHelper.sendRequest an
 * anonymous HttpServicesHolder. sendRequest passes the holder a service object, and the holder
 * casts it to IAgoraService to get the request's Observable. The response then goes to the
 * observer.
 */
package com.belvaro.agoralibrary.service;

import android.text.TextUtils;

import com.belvaro.agoralibrary.api.IAgoraService;
import com.belvaro.agoralibrary.bean.CallLog;
import com.belvaro.agoralibrary.bean.NewCallLog;
import com.belvaro.agoralibrary.bean.NewCallLogResp;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;

import io.reactivex.Observable;

/**
 * 声网服务类，负责会话相关服务，负责网络访问
 */
public class AgoraServiceImpl {

    /**
     * 创建通话记录
     *
     * @param callLog
     * @param observer
     */
    public static void createCallLog(final NewCallLog callLog, BaseHttpObserver<NewCallLogResp> observer) {
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object serviceClass) {
                return createCallLogObservable((IAgoraService) serviceClass);
            }

            public Observable<NewCallLogResp> createCallLogObservable(IAgoraService agoraService) {
                // Only the NewCallLog is sent; the caller's observer receives the NewCallLogResp.
                return agoraService.createCallLog(callLog);
            }
        }, observer);
    }

    /**
     * 修改通话记录
     *
     * @param logId
     * @param status 呼叫状态
     */
    public static void updateCallLog(String logId, int status) {
        // A null or empty id sends nothing.
        if (TextUtils.isEmpty(logId)) {
            return;
        }
        // callLog is final so the anonymous holder below can capture it.
        final CallLog callLog = new CallLog();
        callLog.setId(logId);
        callLog.setStatus(status);
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object serviceClass) {
                return updateCallLogObservable((IAgoraService) serviceClass);
            }

            public Observable<BaseResp> updateCallLogObservable(IAgoraService agoraService) {
                return agoraService.updateCallLog(callLog);
            }
        }, new BaseHttpObserver<BaseResp>() {

        });
    }
}
