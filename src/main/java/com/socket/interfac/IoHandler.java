package com.socket.interfac;

import com.fenleno.core.FenleNo;

/**
 * SyncClient recycles the buffer as soon as handle returns, so implementations must not keep it.
 */
public interface IoHandler {
    /**
     * 处理数据
     *
     * @param buffer buffer
     */
    public void handle(FenleNo buffer, ICallback callback);
}
