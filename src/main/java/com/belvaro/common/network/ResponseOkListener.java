/*
 * With no error callback, an implementer only hears of results.
 */
package com.belvaro.common.network;

/**
 * 只关心成功结果的回调。
 */
public interface ResponseOkListener<T> {

    void onResponse(T response);
}
