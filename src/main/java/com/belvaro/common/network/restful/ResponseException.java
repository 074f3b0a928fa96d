/*
 * Runtime exception that carries a failed BaseResp; its message is that response's message, or
 * null when no BaseResp is given.
 */
package com.belvaro.common.network.restful;

import com.belvaro.common.entity.baseentity.BaseResp;

/**
 * 接口返回了失败的 BaseResp 时抛出，BaseHttpObserver 收到后交给 handleErrorBaseResp。
 */
public class ResponseException extends RuntimeException {

    private final BaseResp baseResp;

    public ResponseException(BaseResp baseResp) {
        super(baseResp != null ? baseResp.getMessage() : null);
        this.baseResp = baseResp;
    }

    public BaseResp getBaseResp() {
        return baseResp;
    }
}
