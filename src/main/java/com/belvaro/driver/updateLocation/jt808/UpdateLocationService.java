/*
 * Holds the action string and NET_STATE extra key that NetChangeReceiver puts on its intents to
 * LocationUploadService, along with command and timing constants. As a service, it only logs each
 * start and keeps a running flag.
 */
package com.belvaro.driver.updateLocation.jt808;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belvaro.common.utils.logUtils.LoggerCapture;

public class UpdateLocationService extends Service {
    /**
     * @desc 定位服务静态运行标记,由onCreate/onDestroy维护
     */
    public static boolean running = false;

    public static final String NET_STATE = "net_state";

    public final static int REPEAT_LOCATION_TIME = 3 * 60;//发送定位信息的周期

    public static final int NOTICE_ID = 100;

    public final static int CMD_START = 1;

    public final static int CMD_NOTICE = 100;

    public final static int CMD_STOP = 2;

    public final static int CMD_RESTART = 3;

    public static final String ACTION = "com.obnotia.driver.netchangereceiver";

    public static final String TICKER_ACTION = "com.belvaro.keeplive";

    public static final String TIMER_CALLBACK = "TIMER_CALLBACK";

    @Override
    public void onCreate() {
        running = true;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LoggerCapture.saveLocation("UpdateLocationService onStartCommand");
        // CMD_START is 1, the value the framework reads as START_STICKY, so the system recreates
        // the service after killing it and passes a null intent.
        return CMD_START;
    }

}
