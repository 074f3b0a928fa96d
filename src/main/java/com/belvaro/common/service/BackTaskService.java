/*
 * Background service that fetches the JT/T 808 server address from AppConfigModel when it starts
 * and whenever BACK_TASK_APP_CONFIG arrives, then connects JTT808Manager to it. The receiver is
 * registered in onCreate and removed in onDestroy. startJT808 is static, and LocationUploadService
 * also calls it. It parses host:port, creates the shared JTT808Manager if there is none, and
 * starts its service.
 */
package com.belvaro.common.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.belvaro.common.utils.ReceiverUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.driver.updateLocation.model.AppConfigModel;
import com.belvaro.jtt808.JTT808Manager;

/**
 * 后台任务：启动时和收到 BACK_TASK_APP_CONFIG 广播(登录后发出)时读取服务端的 JT/T 808 服务器配置
 * (JT808_SERVER_CONFIG，格式 host:port)，并连接该服务器上报位置。
 */
public class BackTaskService extends Service {

    public static final String BACK_TASK_APP_CONFIG = "com.belvaro.common.service.BACK_TASK_APP_CONFIG";

    public static void startService(Context context) {
        context.startService(new Intent(context, BackTaskService.class));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, BackTaskService.class));
    }

    public final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkAppConfig();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering in onCreate rather than onStartCommand means repeated starts do not register
        // the receiver twice.
        ReceiverUtil.registerReceiver(this, new IntentFilter(BACK_TASK_APP_CONFIG), configReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkAppConfig();
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read here, so a null one still triggers a fetch.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ReceiverUtil.unRegisterReceiver(this, configReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void checkAppConfig() {
        AppConfigModel.getAppConfigModel().fetchServerConfig(new AppConfigModel.OnAppConfigModelListener<String>() {
            @Override
            public void onSuccess(String result) {
                startJT808(result);
            }

            @Override
            public void onFail() {
                LoggerCapture.saveLocation("BackTaskService 未取得jt808服务器配置");
            }
        });
    }

    /**
     * 按 host:port 连接；格式不对时不连接
     */
    public static boolean startJT808(String hostPort) {
        // lastIndexOf takes the final colon, so everything before it is the host: for "a.b:80"
        // colon is 3, host "a.b", port 80.
        int colon = hostPort == null ? -1 : hostPort.lastIndexOf(':');
        // -1 covers null input or no colon; 0 means an empty host. Both are rejected.
        if (colon <= 0) {
            return false;
        }
        int port;
        try {
            port = Integer.parseInt(hostPort.substring(colon + 1).trim());
        } catch (NumberFormatException e) {
            return false;
        }
        // Zero and negative ports are rejected; the text was trimmed before parsing, so " 80"
        // still gives 80.
        if (port <= 0) {
            return false;
        }
        // The class lock keeps two callers from each creating a manager; the start call below runs
        // outside the lock.
        synchronized (BackTaskService.class) {
            if (JTT808Manager.instance == null) {
                JTT808Manager.instance = new JTT808Manager();
            }
        }
        // The host is trimmed as well, so "a.b :80" connects to "a.b" on port 80.
        JTT808Manager.instance.startJT808Service(hostPort.substring(0, colon).trim(), port);
        return true;
    }
}
