/* Stand-in for the IM UI kit's TUIKitImpl (UI kit not served): init, login and logout over the IM SDK
 * stand-in, and the account and connection listeners. A successful login counts as connected; a login
 * of the same account elsewhere reaches the listeners as onForceOffline. */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class TUIKitImpl {
    private static final List<IMEventListener> listeners = new ArrayList<>();
    private static Context appContext;
    private static int sdkAppId;
    private static TUIKitConfigs configs;

    static {
        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                NetWorkUtils.sIMSDKConnected = false;
                for (IMEventListener l : new ArrayList<>(listeners)) {
                    l.onForceOffline();
                }
            }
        });
    }

    public static void initBuildInformation() {
    }

    /** True until init has been given its configuration. */
    public static boolean isConfigNeedCreated() {
        return configs == null;
    }

    /**
     * This keeps only the context, app id and configuration, and unlike the UI kit it does not
     * initialize the IM SDK with the app id.
     */
    public static void init(Context context, int appId, TUIKitConfigs configs) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sdkAppId = appId;
        TUIKitImpl.configs = configs != null ? configs : TUIKitConfigs.getConfigs();
        if (TUIKitImpl.configs.getGeneralConfig() == null) {
            GeneralConfig general = new GeneralConfig();
            general.setAppCacheDir(appContext.getCacheDir().getAbsolutePath());
            TUIKitImpl.configs.setGeneralConfig(general);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static TUIKitConfigs getConfigs() {
        return configs != null ? configs : TUIKitConfigs.getConfigs();
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        listeners.remove(listener);
    }

    public static void login(String userId, String userSig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Listeners hear onConnected as soon as login succeeds, whereas in the UI kit
                // onConnected follows the IM SDK's connection listener.
                NetWorkUtils.sIMSDKConnected = true;
                for (IMEventListener l : new ArrayList<>(listeners)) {
                    l.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc);
                }
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                NetWorkUtils.sIMSDKConnected = false;
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc);
                }
            }
        });
    }
}
