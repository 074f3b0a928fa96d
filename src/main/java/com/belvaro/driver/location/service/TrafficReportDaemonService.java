/*
 * Runs location reporting as a keep-alive work service: a start intent may carry a stop flag and
 * the report JSON, which is saved in SharedPreferences and handed to the shared
 * TrafficReportHelper. On Android O and above the first start promotes the service to the
 * foreground with a notification whose tap goes to NotificationClickReceiver. startWork and
 * stopWork start or stop the helper's send loop, and shouldStopService returns the flag last set
 * by an intent or by those two methods.
 */
package com.belvaro.driver.location.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.obnotia.engine.utils.util.SPUtils;
import com.obnotia.engine.utils.util.StringUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.location.receiver.NotificationClickReceiver;
import com.belvaro.driver.location.utils.NotificationUtils;
import com.belvaro.runtime.logger.LogEngine;
import com.xdandroid.hellodaemon.AbsWorkService;

public class TrafficReportDaemonService extends AbsWorkService {

    /**
     * Set from the intent's "shouldStopService" extra in onStart, forced false by startWork and
     * true by stopWork.
     */
    public boolean shouldStopService ;

    public TrafficReportHelper trafficReportHelper = TrafficReportHelper.getInstance();

    @Override
    public void onCreate() {
        super.onCreate();
        LogEngine.i("traffic20","TrafficReportDaemonService onCreate ");
        // Gives the helper's handler this service as its context, so queued send messages call the
        // location API with it.
        trafficReportHelper.handler.setService(this);
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        LogEngine.i("traffic20","TrafficReportDaemonService onServiceKilled ");
    }

    @Override
    public int onStart(Intent intent, int flags, int flag) {
        // The saved JSON is used only when intent is null; a non-null intent replaces it with its
        // extra, even when that extra is missing.
        String json = SPUtils.getInstance().getString(TrafficReportService.TRAFFIC_REPORT_DATA_KEY);
        if(intent!=null){
            shouldStopService = intent.getBooleanExtra("shouldStopService", false);
            LogEngine.i("traffic20" ,"shouldStopService : " + shouldStopService);
            json = intent.getStringExtra("trafficReportDataJson");
            if(StringUtils.isNotEmpty(json)){
                SPUtils.getInstance().put(TrafficReportService.TRAFFIC_REPORT_DATA_KEY,json);
            }
        }
        // Set before the base onStart runs, so it is already in place if the base class goes on to
        // call startWork, whose startSend parses it.
        trafficReportHelper.setTrafficReportDataJson(json);
        return super.onStart(intent, flags, flag);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mFirstStarted) {
                Intent intent2 = new Intent(getApplicationContext(), NotificationClickReceiver.class);
                intent2.setAction(NotificationClickReceiver.CLICK_NOTIFICATION);
                Notification notification = NotificationUtils.createNotification(this, "驾驶员", "定位上传",
                        R.drawable.appicon, intent2);
                // A service started with startForegroundService must call startForeground promptly
                // or the system stops it; 13691 is this notification's id.
                startForeground(13691, notification);
                Log.i("traffic20","startForeground 13691");
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }


    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return shouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        shouldStopService = false;
         trafficReportHelper.startSend();
        LogEngine.i("traffic20","TrafficReportDaemonService startWork ");
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        shouldStopService = true;
        trafficReportHelper.stopSend();
        // 取消JobScheduler 子服务
        cancelJobAlarmSub();
        LogEngine.i("traffic20","TrafficReportDaemonService stopWork ");
        // Clearing the saved JSON means a later onStart with a null intent hands the helper
        // nothing to send.
        SPUtils.getInstance().remove(TrafficReportService.TRAFFIC_REPORT_DATA_KEY);

    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return null;
    }
}
