/*
 * Runs one blocking HTTP call through the shared OkHttp client from BaseHttpClient. execute takes
 * the URL from RequestInfo.getFullUrl, copies the request's headers and then the extra ones, and
 * gets its body from buildBody. It reads the whole response into a ResponseInfo holding status,
 * text and ETag. An IOException becomes a result with code 0 instead of a thrown exception.
 */
package com.belvaro.common.net;

import android.content.Context;

import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.obnotia.network.BaseHttpClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步执行 RequestInfo 描述的请求（需在后台线程调用）。
 */
public class HttpRequestService {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 平台接口地址，见 BaseHttpClient（系统属性 fkh.api.base）。
     */
    public static String getBaseURL(Context context) {
        // The context is not used, so null may be passed.
        return BaseHttpClient.getBaseUrl();
    }

    /**
     * 按 requestInfo 的 url 原样请求（不拼平台地址），用于第三方接口。
     */
    public static ResponseInfo requestApiDirectly(Context context, RequestInfo requestInfo) {
        return execute(requestInfo, null);
    }

    /**
     * 执行请求，extraHeaders 会附加在 requestInfo 自带的请求头之后。连接失败时返回 code 为 0 的结果。
     */
    public static ResponseInfo execute(RequestInfo requestInfo, Map<String, String> extraHeaders) {
        // OkHttp throws IllegalArgumentException here for a URL that is not http or https, outside
        // the IOException handling below.
        Request.Builder builder = new Request.Builder().url(requestInfo.getFullUrl());
        for (Map.Entry<String, String> header : requestInfo.getHeaders().entrySet()) {
            // Null values are skipped, e.g. a null token copied in from HttpHeadersInitor.
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (extraHeaders != null) {
            for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                // builder.header replaces a value of the same name, so an extra header overrides
                // the request's own.
                builder.header(header.getKey(), header.getValue());
            }
        }
        String method = requestInfo.getHttpMethod() == null ? "GET" : requestInfo.getHttpMethod().toUpperCase();
        builder.method(method, buildBody(method, requestInfo));
        Response response = null;
        try {
            response = BaseHttpClient.getHttpclient().getOkHttpClient().newCall(builder.build()).execute();
            // string() reads the entire body into memory before finally closes the response.
            ResponseInfo info = new ResponseInfo(response.code(), response.body() != null ? response.body().string() : null);
            info.etag = response.header("ETag");
            return info;
        } catch (IOException e) {
            ExceptionCollecter.collect(e);
            return new ResponseInfo(0, null);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static RequestBody buildBody(String method, RequestInfo requestInfo) {
        // GET and HEAD go without a body. Every other method gets one, an empty JSON body when
        // there is no text, because OkHttp refuses a null body for methods such as POST and PUT.
        if ("GET".equals(method) || "HEAD".equals(method)) {
            return null;
        }
        if (requestInfo.getFormFile() != null) {
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addPart(requestInfo.getFormFile().toPart())
                    .build();
        }
        return RequestBody.create(JSON, requestInfo.getBodyText() == null ? "" : requestInfo.getBodyText());
    }
}
