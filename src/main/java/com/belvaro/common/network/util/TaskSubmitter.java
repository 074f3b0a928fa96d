/*
 * Template for one API call. checkSubmitParameter validates, createApiExecutor and
 * createResultHander build the request and its observer, and HttpClient.sendRequest sends them. By
 * default validation accepts every parameter, and the proxy sends at once.
 */
package com.belvaro.common.network.util;

import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;

/**
 * 一个接口任务：检查参数，生成请求与结果处理，再提交。
 * apiTaskExecuteProxy 可被重写（例如先让用户确认），确认后调用 doExecuteApiTask 真正发送。
 *
 * @param <S> Retrofit 服务接口
 * @param <P> 提交参数
 * @param <R> 返回类型
 */
public abstract class TaskSubmitter<S, P, R> {

    /**
     * 参数不合法时抛出异常，异常信息会提示给用户。
     */
    public void checkSubmitParameter(P param) throws Exception {
    }

    public abstract HttpServicesHolder<S, R> createApiExecutor(P param);

    public abstract BaseHttpObserver<R> createResultHander();

    public void apiTaskExecuteProxy(INetObserver netObserver, P param) {
        doExecuteApiTask(netObserver, param);
    }

    public void doExecuteApiTask(INetObserver netObserver, P param) {
        // A new executor and result handler are created on each call rather than cached on the
        // submitter.
        HttpClient.sendRequest(netObserver, createApiExecutor(param), createResultHander());
    }
}
