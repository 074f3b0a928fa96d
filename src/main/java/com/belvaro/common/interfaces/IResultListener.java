/*
 * Single-method callback receiving one result of type T.
 */
package com.belvaro.common.interfaces;

/**
 * 异步结果回调。
 */
public interface IResultListener<T> {

    void onResult(T result);
}
