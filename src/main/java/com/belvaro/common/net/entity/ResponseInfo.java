/*
 * Result holder: execute fills code, content and etag, and HttpResourceRequestService swaps in
 * cached content on a 304. The no-argument constructor leaves code at 0.
 */
package com.belvaro.common.net.entity;

import java.io.Serializable;

/**
 * 一次请求的结果：code 为 HTTP 状态码（连接失败时为 0），content 为响应正文。
 */
public class ResponseInfo implements Serializable {

    public int code;
    public String content;
    public String etag;

    public ResponseInfo() {
    }

    public ResponseInfo(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getEtag() {
        return etag;
    }
}
