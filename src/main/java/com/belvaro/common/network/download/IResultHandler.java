package com.belvaro.common.network.download;

import java.io.IOException;
import java.io.InputStream;

/**
 * 处理下载结果：code 为 HTTP 状态码，content 为响应内容（失败时可能为 null）。
 */
public interface IResultHandler {

    void handleResult(int code, InputStream content) throws IOException;
}
