/*
 * Marks a method HttpHelper calls with the response content when the request with the matching tag
 * succeeds.
 */
package com.belvaro.common.utils.http.callback;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HttpHelper 请求（value 为请求标记）成功时调用，参数为响应内容 String。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnHttpResult {
    String value();
}
