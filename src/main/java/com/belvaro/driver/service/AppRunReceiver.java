/*
 * Handles the app's own delayed run broadcast and connectivity changes. notifyAppRun sends
 * APP_RUN_RECEIVER_BROADCAST four seconds later through a Handler. Both branches of onReceive only
 * write debug logs; the second log needs a positive user id, and on connectivity changes also an
 * available network.
 */
package com.belvaro.driver.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.net.NetworkService;
import com.belvaro.common.utils.logUtils.LogUtil;

public class AppRunReceiver extends BroadcastReceiver {
    public static final String APP_RUN_RECEIVER_BROADCAST = "com.belvaro.driver.APP_RUN_RECEIVER";
    /**
     * 应用启动后4秒发送一个广播 注册
     * @param application
     */
    public static void notifyAppRun(final Application application){
        // new Handler() binds to the calling thread's Looper, so notifyAppRun must be called from
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                application.sendBroadcast(new Intent(APP_RUN_RECEIVER_BROADCAST));
            }
        }, 4 * 1000);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (APP_RUN_RECEIVER_BROADCAST.equals(intent.getAction())) {
            LogUtil.d("AppRunReceiver APP_RUN_RECEIVER");
            if (FkhApplicationHolder.getFkhApplication().getUserId_2() > 0) {
                LogUtil.d("login agora");
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            LogUtil.d("AppRunReceiver network changed");
            if (NetworkService.isNetworkAvailable(context)) {
                if (FkhApplicationHolder.getFkhApplication().getUserId_2() > 0) {
                    LogUtil.d("login agora");
                }
            }
        }

    }
}
