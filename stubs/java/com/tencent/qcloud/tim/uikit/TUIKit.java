/* Stand-in for the IM UI kit's TUIKit entry (UI kit not served): hands on to TUIKitImpl. */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        TUIKitImpl.init(context, sdkAppID, configs);
    }

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        TUIKitImpl.login(userid, usersig, callback);
    }

    public static void logout(IUIKitCallBack callback) {
        TUIKitImpl.logout(callback);
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitImpl.getConfigs();
    }
}
