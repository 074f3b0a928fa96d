/*
 * Describes one request and derives two values from it. getFullUrl joins url, apiMethod and sorted
 * query parameters, and generateHttpEtagKey hashes the method plus that URL.
 * HttpRequestService.execute reads the URL, headers, method, body text and form file, and
 * HttpResourceRequestService uses the key for its cache.
 */
package com.belvaro.common.net.entity;

import com.belvaro.common.net.encrypt.DigestUtils;
import com.belvaro.common.utils.upload.FormFile;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 一次接口请求：url 为服务地址，apiMethod 为接口路径（如 "/logins/driver"），
 * parameters 为查询参数，bodyText 为 POST/PUT 的 JSON 正文，formFile 为上传的文件。
 */
public class RequestInfo implements Serializable {

    public String url;
    public String apiMethod;
    /**
     * execute also falls back to GET when this is set to null.
     */
    public String httpMethod = "GET";
    public Map<String, ?> parameters;
    public String bodyText;
    public FormFile formFile;
    /**
     * Keeps insertion order; adding an existing name replaces its value, and execute skips null
     * values.
     */
    public Map<String, String> headers = new LinkedHashMap<String, String>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApiMethod() {
        return apiMethod;
    }

    public void setApiMethod(String apiMethod) {
        this.apiMethod = apiMethod;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public Map<String, ?> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, ?> parameters) {
        this.parameters = parameters;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public FormFile getFormFile() {
        return formFile;
    }

    public void setFormFile(FormFile formFile) {
        this.formFile = formFile;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * 请求的完整地址：url 与 apiMethod 相接，中间只留一个 "/"，再加上按名字排序的查询参数。
     */
    public String getFullUrl() {
        StringBuilder sb = new StringBuilder();
        String base = url == null ? "" : url;
        String path = apiMethod == null ? "" : apiMethod;
        if (base.endsWith("/") && path.startsWith("/")) {
            sb.append(base).append(path.substring(1));
        } else if (base.length() > 0 && path.length() > 0 && !base.endsWith("/") && !path.startsWith("/")) {
            sb.append(base).append('/').append(path);
        } else {
            sb.append(base).append(path);
        }
        if (parameters != null && !parameters.isEmpty()) {
            // & is used when the url already holds a query.
            sb.append(sb.indexOf("?") >= 0 ? '&' : '?');
            boolean first = true;
            // Sorting by name keeps the URL, and so the cache key, the same whatever the map's
            // order; TreeMap throws NullPointerException on a null name. Example: {b=2, a="x y"}
            // gives "?a=x+y&b=2".
            for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(parameters).entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (!first) {
                    sb.append('&');
                }
                first = false;
                // Values pass through String.valueOf, and URLEncoder writes a space as +.
                sb.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
            }
        }
        return sb.toString();
    }

    /**
     * 缓存键：由请求方法与完整地址算出，同一请求得到同一个键。
     */
    public String generateHttpEtagKey() {
        // Gives "etag_" plus 32 hex characters; a null method is hashed as "NULL".
        return "etag_" + DigestUtils.encode(String.valueOf(httpMethod).toUpperCase() + " " + getFullUrl(), DigestUtils.ALGORITHM.MD5);
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
