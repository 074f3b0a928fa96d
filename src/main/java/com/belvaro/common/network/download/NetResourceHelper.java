/*
 * Performs one blocking GET through the shared OkHttp client and passes the status code and body
 * stream to an IResultHandler while the response is still open. Any exception is collected. The
 * handler is called a second time, with code 0 and null, only when no response was obtained. So a
 * handler that throws while reading is not called again.
 */
package com.belvaro.common.network.download;

import com.belvaro.common.exception.ExceptionCollecter;
import com.obnotia.network.BaseHttpClient;

import java.io.InputStream;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步取一个网络资源，交给 IResultHandler 读取；连接失败时以 code 0、content null 回调。
 */
public class NetResourceHelper {

    public void get(String url, Map<String, String> headers, IResultHandler handler) {
        Response response = null;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            response = BaseHttpClient.getHttpclient().getOkHttpClient().newCall(builder.build()).execute();
            InputStream content = response.body() != null ? response.body().byteStream() : null;
            handler.handleResult(response.code(), content);
        } catch (Exception e) {
            ExceptionCollecter.collect(e);
            // response is assigned only by execute, so a non-null value means the request
            // completed and the handler was already reached.
            if (response == null) {
                try {
                    handler.handleResult(0, null);
                } catch (Exception ignored) {
                }
            }
        } finally {
            // The response is closed after handleResult returns, so the stream can only be read
            // inside the handler and must not be kept.
            if (response != null) {
                response.close();
            }
        }
    }
}
