/*
 * Marks a method HttpHelper calls when the request with the matching tag returns a non-success
 * status code.
 */
package com.belvaro.common.utils.http.callback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HttpHelper 请求（value 为请求标记）失败时调用，参数为 HTTP 状态码 int（连接失败为 0）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnHttpError {
    String value();
}
