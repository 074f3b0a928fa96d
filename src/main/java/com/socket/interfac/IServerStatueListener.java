/*
 * Connection lifecycle callbacks. `SyncClient.start` calls `onConnectStarted`, `onConnectInited`,
 * `onConnectConected` and then `onConnectPrepeared`, or calls `onConnectInitFailure` with the
 * exception. `SyncClient` never calls the remaining three.
 */
package com.socket.interfac;

import java.net.InetSocketAddress;

/**
 * 服务状态监听
 */
public interface IServerStatueListener {
    public void onConnectConected(InetSocketAddress address);

    /**
     * 启动监听
     */
    public void onConnectStarted();

    /**
     * 初始化连接
     */
    public void onConnectInited();

    /**
     * 连接失败
     */
    public void onConnectInitFailure(Exception e);

    /**
     * 连接准备完成
     */
    public void onConnectPrepeared();

    /**
     * 连接终止
     */
    public void onConnectStoped();

    /**
     * 写服务
     */
    public void onSenderStarted();

    /**
     * 停止写服务
     */
    public void onSenderStoped();
}
