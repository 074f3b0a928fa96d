/*
 * Builds the common header map from FkhApplicationHolder at call time. It is fed either to
 * BaseHttpClient for Retrofit calls or into a new RequestInfo for HttpRequestService. With no
 * application registered, only "os" is present.
 */
package com.belvaro.common.network;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.net.HttpRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.obnotia.network.BaseHttpClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 平台请求的公共请求头：当前登录用户的 token、userId、userType 与 appType。
 */
public class HttpHeadersInitor {

    public static Map<String, String> getCommonHeaders() {
        // Insertion order is kept: os, token, userId, userType, appType.
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("os", "android");
        FkhApplicationHolder.FkhApplicationInterface app = FkhApplicationHolder.getFkhApplication();
        if (app != null) {
            headers.put("token", app.getToken());
            headers.put("userId", String.valueOf(app.getUserId_2()));
            headers.put("userType", String.valueOf(app.getUserType()));
            headers.put("appType", String.valueOf(app.getAppType()));
        }
        return headers;
    }

    /**
     * 把公共请求头交给 Retrofit 使用的 OkHttp 客户端。
     */
    public static void applyCommonHeaders() {
        for (Map.Entry<String, String> header : getCommonHeaders().entrySet()) {
            BaseHttpClient.setCommonHeader(header.getKey(), header.getValue());
        }
    }

    public static RequestInfo initRequestInfo() {
        RequestInfo requestInfo = new RequestInfo();
        // getBaseURL ignores its context, so null is passed. putAll copies the headers now, so a
        // later login change is not reflected here.
        requestInfo.setUrl(HttpRequestService.getBaseURL(null));
        requestInfo.getHeaders().putAll(getCommonHeaders());
        return requestInfo;
    }
}
