/*
 * Two callbacks per request; the error code arrives as a String.
 */
package com.belvaro.common.network;

/**
 * 请求结果回调：成功给出结果，失败给出错误码与提示。
 */
public interface ResponseListener<T> {

    void onResponse(T response);

    void onError(String code, String message);
}
