/*
 * Sends the driver's location through LocationOpenApi on a repeating timer. startSend parses the
 * stored JSON into TrafficData, and sendTrafficData posts it to a handler after its interval plus
 * three seconds; each handled message sends the point and posts the next, so the loop runs until
 * stopSend removes the pending message. The sending flag records whether auth succeeded: while it
 * is false, sendPoint authenticates first and then calls itself to send. Broadcasts
 * ACTION_SEND_START and ACTION_SEND_STOP, registered by init, restart or stop the loop, and the
 * single shared instance holds all this state.
 */
package com.belvaro.driver.location.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obnotia.engine.utils.util.GsonUtils;
import com.obnotia.engine.utils.util.StringUtils;
import com.belvaro.driver.entity.ConfigBean;
import com.belvaro.driver.entity.ProvenceCodeEntity;
import com.belvaro.driver.location.LocationManger;
import com.belvaro.driver.location.TrafficData;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.List;

public class TrafficReportHelper {
    public static final String TRAFFIC_REPORT_DATA_KEY = "TRAFFIC_REPORT_DATA_KEY";
    public static final String TRAFFIC_REPORT_CONFIG_CHANGED_KEY = "TRAFFIC_REPORT_CONFIG_CHANGED_KEY";
    public static final int MSG_SEND_TRAFFIC_DATA = 1;
    /**
     * Milliseconds added to each point's interval when scheduling the next send.
     */
    public static final int EXTRA_DELAY_MILLIS = 3000;

    public SendDataReceiver sendDataReceiver;

    /**
     * True once LocationOpenApi.auth has succeeded; stopSend clears it, so the next send
     * authenticates again.
     */
    public boolean sending;

    /**
     * Report JSON parsed by startSend; while it is empty or null, startSend schedules nothing.
     */
    public String trafficReportDataJson = "";

    public boolean sendDisabled = false;

    public static final String MODE_DEBUG = "debug";
    public static final String MODE_RELEASE = "release";

    public final static String ACTION_SEND_START = "ACTION_SEND_START";
    public final static String ACTION_SEND_STOP = "ACTION_SEND_STOP";

    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    public static TrafficReportHelper instance;

    /**
     * Handler that carries the context used for sends; both init and the daemon service's onCreate
     * set it.
     */
    public static class ServiceHandler extends Handler {

        public Context service;

        public Context getService() {
            return service;
        }

        public void setService(Context service) {
            this.service = service;
        }
    }

    @SuppressLint("HandlerLeak")
    public ServiceHandler handler = new ServiceHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sends the point, then posts the same data again, so each handled message schedules
            // the next one even when the send fails.
            if (msg.what == MSG_SEND_TRAFFIC_DATA) {
                final TrafficData data = (TrafficData) msg.obj;
                // The result callbacks are empty; outcomes show only in sendPoint's own log lines.
                invokeSendPointSafely(getService(), data, new OnSendResultListener() {
                    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfo) {
                    }

                    public void onFailure(String errorCode, String errorMsg, List<ShippingNoteInfo> shippingNoteInfo) {
                    }
                });

                sendTrafficData(data);

            }
        }
    };

   public static TrafficReportHelper getInstance(){
       if(instance==null){
           instance  = new TrafficReportHelper();
       }
       return instance;
   }

    /**
     * Calls onDestroy first, so a repeated init unregisters the earlier receiver and stops any
     * running loop before registering again.
     */
    public void init(Context service) {
        onDestroy(service);
        sendDataReceiver = new SendDataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SEND_START);
        intentFilter.addAction(ACTION_SEND_STOP);
        service.registerReceiver(sendDataReceiver, intentFilter);
        handler.removeMessages(MSG_SEND_TRAFFIC_DATA);
        handler.setService(service);
    }

    public void onDestroy(Context service) {
        stopSend();
        if (sendDataReceiver != null) {
            // Must be the same context that registered the receiver in init.
            service.unregisterReceiver(sendDataReceiver);
            sendDataReceiver = null;
        }
        Log.i("traffic20", "TrafficReportService onDestroy");
    }

    public class SendDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_SEND_START.equals(action)) {
                // Stopping first removes any pending message and clears sending, so the restarted
                // loop authenticates again.
                stopSend();
                startSend();
                System.out.println("开始上报");
            } else if (ACTION_SEND_STOP.equals(action)) {
                System.out.println("停止上报");
                stopSend();
            }
        }

    }


    public static boolean isNotValidProvenceCode(ProvenceCodeEntity data){
        return LocationManger.isNotValidProvenceCode(data);
    }


    public static boolean isValidProvenceCode(ProvenceCodeEntity data){
        return LocationManger.isValidProvenceCode(data);
    }

    private String stripDashes(String s){
        if(StringUtils.isNotEmpty(s)){
            s = StringUtils.replaceAll("-", s);
        }
        return s;
    }
    /**
     * Works in two phases: with sending false it reads the report config, authenticates, sets
     * sending and calls itself; with sending true it sends the point. The caller's listener is
     * called only on auth failure, so it must be non-null then; send results go to a local
     * listener that only logs.
     */
    public void sendPoint(final Context context, final TrafficData data, final OnSendResultListener listener) {
        if (context == null || data == null) {
            Log.i("traffic20", "sendPoint onFailure: context=null ");
            return;
        }
        if(sending){
            String vehicleNumber = data.shippingNoteInfo.getVehicleNumber();
            String driverName = data.shippingNoteInfo.getDriverName();
            String validationCode = "";
            vehicleNumber = stripDashes(vehicleNumber);
            driverName = stripDashes(driverName);
            LocationOpenApi.send(context, vehicleNumber, driverName, validationCode, new ShippingNoteInfo[]{data.shippingNoteInfo}, new OnSendResultListener()
            {
                public void onSuccess(List<ShippingNoteInfo> shippingNoteInfo)
                {
                    Log.i("traffic20", "sendPoint onSuccess");

                }

                public void onFailure(String errorCode, String errorMsg, List<ShippingNoteInfo> shippingNoteInfo)
                {
                    Log.i("traffic20", "sendPoint onFailure: " + errorCode + ": " + errorMsg);
                }
            });
        }
        else{
            ProvenceCodeEntity config = data.reportConfig;
            // An invalid config ends the call silently; the handler still schedules the next
            // attempt afterwards.
            if(isNotValidProvenceCode(config)){
                return;
            }
          ConfigBean locationConfig = config.getConfig().getAndroidConfig();
           int mode = config.getConfig().getMode();
            // Mode 1 selects the release environment; any other value, for example 0, selects
            // debug.
            String env = mode==1? MODE_RELEASE:MODE_DEBUG;
            LocationOpenApi.auth(context, locationConfig.getAppId(), locationConfig.getAppSecurity(), locationConfig.getEnterpriseSenderCode(), env, new OnResultListener() {
                public void onSuccess(List<ShippingNoteInfo> shippingNoteInfo) {
                    Log.i("traffic20", "sendPoint auth onSuccess ");
                    sending = true;
                    // sending is now true, so this call takes the send branch instead of
                    // authenticating again.
                    sendPoint(context, data, listener);
                }

                public void onFailure(String errorCode, String errorMsg) {
                    Log.i("traffic20", "sendPoint auth onFailure: " + errorCode + ": " + errorMsg);
                    listener.onFailure(errorCode, errorMsg, new ArrayList<ShippingNoteInfo>());
                }
            });

        }

    }

 /**
  * Catches exceptions from sendPoint, so the handler still reaches the reschedule that follows.
  */
 private void trySendPoint(Context context, TrafficData data, OnSendResultListener listener){
     try {
         sendPoint(context,data,listener);
     } catch (Exception e){
         e.printStackTrace();
     }
 }


    /**
     * data itself must be non-null, and a message is posted only when both the config and the
     * shipping info exist. With an interval of 30000 the send is posted after 30000 + 3000 = 33000
     * ms.
     */
    public void sendTrafficData(TrafficData data) {

        if(data.reportConfig == null || data.shippingNoteInfo==null){
            Log.i("traffic20", "sendTrafficData fail data null");
            return;
        }

        Message msg = Message.obtain();
        msg.what = MSG_SEND_TRAFFIC_DATA;
        msg.obj = data;
        handler.sendMessageDelayed(msg, data.shippingNoteInfo.getInterval() + (long) EXTRA_DELAY_MILLIS);
    }


    public void setTrafficReportDataJson(String trafficReportDataJson) {
        this.trafficReportDataJson = trafficReportDataJson;
    }


    /**
     * Clears any pending message and the sending flag, then posts the first send after its delay;
     * nothing is sent at once.
     */
    public void startSend() {
        stopSend();
        if(StringUtils.isNotEmpty(trafficReportDataJson)){
            TrafficData data = GsonUtils.fromJson(trafficReportDataJson, TrafficData.class);
            if(sendDisabled){
                this.sending = false;
            }
            sendTrafficData(data);
        }
    }

    /**
     * Removing the pending message ends the loop, since only a handled message posts the next one.
     */
    public void stopSend() {
        this.sending = false;
        if(handler!=null){
            handler.removeMessages(MSG_SEND_TRAFFIC_DATA);
        }
    }

    private void  invokeSendPointSafely(Context context, TrafficData data, OnSendResultListener listener){
        trySendPoint(context,data,listener);
    }


}
