/*
 * Upload request whose header map starts with the platform's common headers, copied in at
 * construction.
 */
package com.belvaro.common.utils.upload;

import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.network.HttpHeadersInitor;

/**
 * 上传文件的请求，带上平台的公共请求头。
 */
public class FileRequestInfo extends RequestInfo {

    public FileRequestInfo() {
        getHeaders().putAll(HttpHeadersInitor.getCommonHeaders());
    }
}
