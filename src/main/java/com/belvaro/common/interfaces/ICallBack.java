/*
 * Request callback; onCompleted is optional and its default does nothing.
 */
package com.belvaro.common.interfaces;

/**
 * 请求回调：成功给出结果，失败给出提示，最后总会调用 onCompleted。
 */
public interface ICallBack<T> {

    void onSuccess(T result);

    void onFail(String message);

    default void onCompleted() {
    }
}
