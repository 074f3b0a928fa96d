/*
 * Hooks the host app supplies for incoming pushes, registered as an ARouter provider. They cover
 * ticker text per message type, server messages, arrived notifications, and parsed pass-through
 * messages.
 */
package com.belvaro.message.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.message.domain.PushTransmissionMsg;
import com.igexin.sdk.message.GTNotificationMessage;

/**
 * 宿主应用处理收到的推送消息
 */
public interface IPushMessageHandler extends IProvider {

	String getMsgTicker(int msgType, String defaultTicker);

	void handleReceiveServerMessage(Context context);

	void handleNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage);

	void handleMessageContent(Context context, CommonBaseApplication application, PushTransmissionMsg message);
}
