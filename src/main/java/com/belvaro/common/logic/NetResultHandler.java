/*
 * Main-looper Handler that routes each message through onNetResponsed to a success hook or an
 * error hook by its arg1 status; subclasses override the hooks they need.
 */
package com.belvaro.common.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.ToastUtil;

/**
 * 接收接口结果的 Handler（主线程）。消息的 arg1 为 HTTP 状态码，obj 为响应内容：
 * onNetResponsed 在每个结果上调用，默认把 200/304 交给 onRecivedResultData，其他交给 onNetError。
 */
public class NetResultHandler extends Handler {

    public NetResultHandler() {
        // Bound to the main looper so the hooks can touch views whichever thread sends the
        // message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        onNetResponsed(msg);
    }

    public void onNetResponsed(Message msg) {
        // 304 counts as success alongside 200; every other code, including the 0 that
        // NetResourceTemplate sends on failure, goes to onNetError.
        if (msg.arg1 == 200 || msg.arg1 == 304) {
            onRecivedResultData(msg);
        } else {
            onNetError(msg);
        }
    }

    /**
     * Empty by default, so successful results are ignored unless a subclass overrides this.
     */
    public void onRecivedResultData(Message msg) {
    }

    /**
     * 默认按状态码提示。
     */
    public void onNetError(Message msg) {
        ToastUtil.showMessage(PromptInfoUtils.getDefaultErrorPrompt(msg.arg1));
    }

    /**
     * 接口返回了失败的结果时，提示服务端的信息。
     */
    public void handleExcptionResult(BaseResp resp) {
        if (resp != null) {
            ToastUtil.showApiMessage(resp.getMessage());
        }
    }
}
