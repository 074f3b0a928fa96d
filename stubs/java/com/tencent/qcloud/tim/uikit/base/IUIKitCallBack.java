/* Stand-in for the IM UI kit's IUIKitCallBack (UI kit not served). */
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
