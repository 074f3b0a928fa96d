/*
 * Binds the push device id to a user and undoes that binding. PushMsgUtils.startPushService calls
 * bindPush with the current user id and the device id.
 */
package com.belvaro.message.service;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.network.ObserverImpl;

import java.util.HashMap;

/**
 * 推送设备与用户的绑定、解绑
 */
public interface IPushBinder {

	void bindPush(long userId, String clientId);

	void unBindPush(INetObserver netObserver, HashMap<String, Object> params, long userId, ObserverImpl<BaseResp> impl);
}
