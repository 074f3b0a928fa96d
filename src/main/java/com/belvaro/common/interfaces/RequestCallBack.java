/*
 * onResult passes the Integer on unchanged, null included, to onCallBack, the only method
 * subclasses must implement.
 */
package com.belvaro.common.interfaces;

/**
 * 请求结束后的回调，obj 为结果（失败时为 null）。作为 IResultListener&lt;Integer&gt; 使用时结果转交 onCallBack。
 */
public abstract class RequestCallBack implements IResultListener<Integer> {

    public abstract void onCallBack(Object obj);

    @Override
    public void onResult(Integer result) {
        onCallBack(result);
    }
}
