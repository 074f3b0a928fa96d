package com.tools.fkhimlib.widget.message;

import android.view.LayoutInflater;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tools.fkhimlib.domain.MessageDefine;

/**
 * 某种场景下的消息渲染器
 */
public interface IMessageRender {
    /**
     * 渲染消息内容
     *
     * @param parent        父ViewGroup
     * @param inflater      控件实例化工具
     * @param data          消息渲染需要的数据
     */
    void onDraw(ICustomMessageViewGroup parent, LayoutInflater inflater, final MessageDefine data);
}
