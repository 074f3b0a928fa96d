/*
 * Draws custom IM messages by parsing the custom element's bytes as JSON into a MessageDefine and
 * passing it to the renderer registered for its msgType. Renderers sit in a map keyed by the type
 * number as a string; the constructor registers the location renderer. Messages that are not
 * custom are skipped, and bad JSON or unknown types are only logged.
 */
package com.tools.fkhimlib.widget.message;

import android.util.Log;
import android.view.LayoutInflater;

import com.belvaro.runtime.context.ContextEngine;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tools.fkhimlib.domain.MessageDefine;

import java.util.HashMap;

/**
 * 自定义消息渲染，各种消息类型的渲染逻辑通过IMessageRender以插件的方式动态插入~
 */
public class CustomMessageDraw implements IOnCustomMessageDrawListener {
    private static final String TAG = "fkh";
    public static final int MESSAGE_TYPE_LOCATION = 11;
    /**
     * Keys are String.valueOf of the type number, so type 11 is stored and looked up as "11".
     */
    private HashMap<String, IMessageRender> renders = new HashMap<>();
    /**
     * Built on the application context, so every renderer inflates its views with it.
     */
    LayoutInflater inflater =
            LayoutInflater.from(ContextEngine.mApplication);

    public CustomMessageDraw() {
        renders.put(String.valueOf(MESSAGE_TYPE_LOCATION), new LocationMessageRender());
    }


    @Override
    public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
        if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return;
        }

        V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
        MessageDefine define = null;
        try {
            // Decodes the bytes with the platform default charset; a parse failure leaves define
            // null and is only logged.
            define = new Gson().fromJson(new String(customElem.getData()), MessageDefine.class);
        } catch (Exception e) {
            Log.w(TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
        }

        if (define != null) {
            // A message whose type has no registered renderer adds no content view.
            IMessageRender childRender = renders.get(String.valueOf(define.getMsgType()));
            if (childRender != null) {
                childRender.onDraw(parent, inflater, define);
            } else {
                Log.e(TAG, "消息渲染模板未定义: " + new String(customElem.getData()));
            }
        } else {
            Log.e(TAG, "No Custom Data: " + new String(customElem.getData()));
        }
    }
}
