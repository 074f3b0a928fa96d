/*
 * Routed provider whose task hands a user ID and the caller's listener to
 * IMApplyUtils.checkUserOpenIM, so any answer goes to that listener.
 */
package com.tools.fkhimlib.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.interfaces.ITaskCaller;
import com.tencent.qcloud.tim.uikit.utils.IMApplyUtils;

@Route(path = "/im/data/exchange")
public class IMService implements IProvider, ITaskCaller<String, IResultListener<Boolean>> {

    @Override
    public void init(Context context) {

    }

    @Override
    public IResultListener<Boolean> callTask(String userID, IResultListener<Boolean> onEventListener) {
        IMApplyUtils.checkUserOpenIM(userID, onEventListener);
        // The returned listener ignores its result; callers must read the outcome from the
        // listener they passed in.
        return new IResultListener<Boolean>() {
            @Override
            public void onResult(Boolean result) {
            }
        };
    }
}
