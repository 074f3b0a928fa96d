package com.belvaro.common.interfaces;

/**
 * 带一个参数的任务：callTask(param, source) 返回结果。
 */
public interface ITaskCaller<T, R> {

    R callTask(T param, R source);
}
