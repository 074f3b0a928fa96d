/* Stand-in for the IM UI kit's IMApplyUtils (UI kit not served): whether a user has an IM account, i.e.
 * has logged in to the in-process IM store; the answer (a Boolean) comes on the main thread. */
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;

import com.belvaro.common.interfaces.IResultListener;
import com.tencent.imsdk.v2.IMLocalStore;

public class IMApplyUtils {
    public static void checkUserOpenIM(String userID, final IResultListener listener) {
        final boolean opened = IMLocalStore.INSTANCE.isUser(userID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(opened);
                }
            }
        });
    }
}
