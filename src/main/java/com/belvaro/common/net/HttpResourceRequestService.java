/*
 * Puts an ETag cache in front of HttpRequestService.execute. For a cacheable GET the stored ETag
 * is sent as If-None-Match. A 304 gets the stored text put back into its content, and a 200 that
 * carries an ETag replaces both stored values. sendHandlerMessage then passes the result to a
 * Handler.
 */
package com.belvaro.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求平台接口（地址为 HttpRequestService.getBaseURL + apiMethod）。
 * GET 请求使用缓存时带上次的 ETag，服务端回 304 时返回缓存内容（code 仍为 304）。
 * ETag 存在 "包名_95ce8a38a2f62aef6a044341ffced02c" 配置文件中，内容存在 CacheUtils 中，键为 generateHttpEtagKey()。
 */
public class HttpResourceRequestService {

    public static final String ETAG_FILE_SUFFIX = "_95ce8a38a2f62aef6a044341ffced02c";

    public Context context;
    public RequestInfo requestInfo;

    public HttpResourceRequestService(Context context, RequestInfo requestInfo) {
        this.context = context;
        this.requestInfo = requestInfo;
        // The passed RequestInfo itself is changed.
        if (requestInfo.getUrl() == null) {
            requestInfo.setUrl(HttpRequestService.getBaseURL(context));
        }
    }

    public ResponseInfo requestResource() {
        return requestResource(true);
    }

    public ResponseInfo requestResource(boolean useCache) {
        // A null httpMethod fails equalsIgnoreCase and is never cached, although execute sends it
        // as GET.
        boolean cacheable = useCache && "GET".equalsIgnoreCase(requestInfo.getHttpMethod());
        // The key is derived from method and full URL, so a repeated request reads and writes the
        // same entry.
        String key = cacheable ? requestInfo.generateHttpEtagKey() : null;
        Map<String, String> headers = new HashMap<String, String>();
        String cached = null;
        if (cacheable) {
            cached = CacheUtils.get(key);
            String etag = SharePrefsFileUtils.getSharePrefsFileValue(context, getEtagFileName(), key);
            // The ETag is sent only when its text is also stored.
            if (cached != null && !TextUtils.isEmpty(etag)) {
                headers.put("If-None-Match", etag);
            }
        }
        ResponseInfo responseInfo = HttpRequestService.execute(requestInfo, headers);
        if (cacheable) {
            if (responseInfo.getCode() == 304) {
                responseInfo.content = cached;
            } else if (responseInfo.getCode() == 200 && !TextUtils.isEmpty(responseInfo.getEtag())) {
                CacheUtils.put(key, responseInfo.getContent());
                SharePrefsFileUtils.setSharePrefsFileValue(context, getEtagFileName(), key, responseInfo.getEtag());
            }
        }
        return responseInfo;
    }

    /**
     * 把结果交给 handler：arg2 与 what 由调用方给出（先 arg2 后 what，调用方的 handler 按 arg2 分操作、按 what 判断刷新），
     * arg1 为 HTTP 状态码，obj 为响应内容。
     */
    public void sendHandlerMessage(ResponseInfo responseInfo, int arg2, int what, Handler handler) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        // A null response gives arg1 0 and obj null, just as a failed connection does.
        msg.arg1 = responseInfo != null ? responseInfo.getCode() : 0;
        msg.arg2 = arg2;
        msg.obj = responseInfo != null ? responseInfo.getContent() : null;
        handler.sendMessage(msg);
    }

    private String getEtagFileName() {
        return (context != null ? context.getPackageName() : "") + ETAG_FILE_SUFFIX;
    }
}
