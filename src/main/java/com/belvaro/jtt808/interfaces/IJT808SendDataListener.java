package com.belvaro.jtt808.interfaces;

/**
 * 发送类型数据的回调
 * @param <T> 返回的发送状态结果
 */
public interface IJT808SendDataListener<T>
{
    /**
     * Receives the send status result, typed by T.
     */
    void onSuccess(T result);
    void onFailure(String errorMessage);
}
