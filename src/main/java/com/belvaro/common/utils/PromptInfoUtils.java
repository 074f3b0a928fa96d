/*
 * Maps a request result code to a fixed prompt. The network-failure code, 401/403, 404 and
 * 500/502/503 each have their own text, and any other code gets the generic one.
 */
package com.belvaro.common.utils;

/**
 * 请求失败时按结果码给出默认提示
 */
public class PromptInfoUtils {

    // 网络不通(连接失败、超时、无响应)
    public static final int CODE_NETWORK_ERROR = 1009;

    public static String getDefaultErrorPrompt(int code) {
        switch (code) {
            case CODE_NETWORK_ERROR:
                return "网络连接失败，请检查网络后重试";
            case 401:
            case 403:
                return "登录已失效，请重新登录";
            case 404:
                return "请求的资源不存在";
            case 500:
            case 502:
            case 503:
                return "服务器繁忙，请稍后再试";
            default:
                return "请求失败，请稍后再试";
        }
    }
}
