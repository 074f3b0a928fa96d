/*
 * Call taking any number of T arguments and returning an untyped Object.
 */
package com.belvaro.common.interfaces;

/**
 * 按名字登记、由别处触发的调用。
 */
public interface ICaller<T> {

    Object call(T... params);
}
