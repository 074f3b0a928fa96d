/*
 * Entry point for a TaskSubmitter: validation runs first, and an exception it throws becomes a
 * message for the user instead of a request.
 */
package com.belvaro.common.network.util;

import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.utils.ToastUtil;

/**
 * 提交 TaskSubmitter：参数检查不通过时只提示，不发请求。
 */
public class ApiTaskSubmitter {

    public static <S, P, R> void submitRequest(INetObserver netObserver, P param, TaskSubmitter<S, P, R> submitter) {
        try {
            submitter.checkSubmitParameter(param);
        } catch (Exception e) {
            // The observer shows the message when one is given; otherwise a global toast does, so
            // netObserver may be null.
            if (netObserver != null) {
                netObserver.showApiMessage(e.getMessage());
            } else {
                ToastUtil.showApiMessage(e.getMessage());
            }
            return;
        }
        // Goes through the proxy so a subclass can step in before doExecuteApiTask sends.
        submitter.apiTaskExecuteProxy(netObserver, param);
    }
}
