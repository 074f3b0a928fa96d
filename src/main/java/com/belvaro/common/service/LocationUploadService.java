/*
 * Extends UpdateLocationService to drive a JT/T 808 session. On each start with network available
 * it fetches the server address, makes itself the shared manager's connection listener, and reuses
 * an open connection or has BackTaskService.startJT808 open one. Once connected it registers the
 * terminal and starts uploadTask on the main looper. uploadTask waits for authentication, then
 * sends one fix per period. Failure, disconnection and destruction each cancel the task.
 */
package com.belvaro.common.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.interfaces.locationImp.ILocationResult;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.updateLocation.jt808.UpdateLocationService;
import com.belvaro.driver.updateLocation.model.AppConfigModel;
import com.belvaro.jtt808.JTT808Manager;
import com.belvaro.jtt808.LocationType;
import com.belvaro.jtt808.TerminalType;
import com.belvaro.jtt808.interfaces.IJT808ConnectionListener;
import com.belvaro.jtt808.interfaces.IJT808SendDataListener;

import java.net.InetSocketAddress;

/**
 * 位置上报的后台服务：网络变化(UpdateLocationService.ACTION 与 NET_STATE)和服务端消息都发给它。
 * 有网络时取 JT808_SERVER_CONFIG 连接 JT/T 808 服务器，注册、鉴权，之后每 REPEAT_LOCATION_TIME 秒上报一次当前位置。
 */
public class LocationUploadService extends UpdateLocationService implements IJT808ConnectionListener {

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 鉴权成功后定位并上报，然后按周期再来；还没鉴权时一秒后再看
     */
    public final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            // Relies on JTT808Manager.instance already existing; it is created in startJT808
            // before any connection succeeds.
            if (!JTT808Manager.instance.isAuthenticationSuccess()) {
                // Checks again every 1000 ms until authentication succeeds, reposting this same
                // Runnable.
                handler.postDelayed(this, 1000);
                return;
            }
            BDLocationService.startLocationNotCheckPermiss(LocationUploadService.this, new ILocationResult() {
                @Override
                public void onLocationFinished(LocationHolder holder) {
                    if (holder.isLocationSuccess()) {
                        sendLocation(holder.latitude, holder.longitude);
                    }
                }
            });
            // The next run is scheduled right away, not when the fix arrives, so the period counts
            // from the request. REPEAT_LOCATION_TIME is in seconds, so a value of 30 gives 30000
            // ms.
            handler.postDelayed(this, REPEAT_LOCATION_TIME * 1000L);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The parent's return value is passed back unchanged, so its restart mode applies.
        int result = super.onStartCommand(intent, flags, startId);
        // A null intent or a missing NET_STATE extra counts as network available; only an explicit
        // false skips the fetch.
        if (intent == null || intent.getBooleanExtra(NET_STATE, true)) {
            AppConfigModel.getAppConfigModel().fetchServerConfig(new AppConfigModel.OnAppConfigModelListener<String>() {
                @Override
                public void onSuccess(String hostPort) {
                    connect(hostPort);
                }

                @Override
                public void onFail() {
                    LoggerCapture.saveLocation("LocationUploadService 未取得jt808服务器配置");
                }
            });
        }
        return result;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(uploadTask);
        // The listener is cleared only if it is still this service, so one set by other code stays
        // in place.
        if (JTT808Manager.instance.connectionListener == this) {
            JTT808Manager.instance.setConnectionListener(null);
        }
        super.onDestroy();
    }

    public void connect(String hostPort) {
        // Set before connecting so the connection's outcome reaches this service.
        JTT808Manager.instance.setConnectionListener(this);
        if (JTT808Manager.instance.connected) {
            // Already connected: no callback would come, so success is replayed here with the
            // existing address.
            onConnectionSuccess(JTT808Manager.instance.address);
        } else {
            BackTaskService.startJT808(hostPort);
        }
    }

    /**
     * 连上后(或连接已由 BackTaskService 建好时)注册(设备号取自默认车辆，同 EditorCarActivity)，注册应答后 JTT808Manager 自行鉴权；没有设备号时不注册也不上报
     */
    @Override
    public void onConnectionSuccess(InetSocketAddress socketAddress) {
        JTT808Manager manager = JTT808Manager.instance;
        FkhApplication app = FkhApplication.getInstance();
        // Register info is saved only when no terminal phone is stored yet and a licence plate
        // exists; an existing terminal phone is kept.
        if (TextUtils.isEmpty(manager.getTerminalPhone()) && !TextUtils.isEmpty(app.getLicensePlateNo())) {
            manager.saveRegisterInfo(TerminalType.FKH_APP, app.getUserId_2(), app.getLicensePlateNo(), getApplicationContext());
        }
        manager.registerTerminal();
        // Removing first means repeated connection successes leave a single upload loop running.
        handler.removeCallbacks(uploadTask);
        // Without a terminal phone, no upload loop starts.
        if (!TextUtils.isEmpty(manager.terminalPhone)) {
            handler.post(uploadTask);
        }
    }

    @Override
    public void onConnectionFail(String errorMessage) {
        // Stops the loop; it restarts only on the next onConnectionSuccess.
        handler.removeCallbacks(uploadTask);
        LoggerCapture.saveLocation("LocationUploadService 连接jt808服务器失败: " + errorMessage);
    }

    @Override
    public void onConnectionStop() {
        handler.removeCallbacks(uploadTask);
        LoggerCapture.saveLocation("LocationUploadService jt808连接已断开");
    }

    public void sendLocation(double lat, double lng) {
        // The timestamp is the device clock in milliseconds. Results are only logged, and a failed
        // send waits for the next period.
        JTT808Manager.instance.sendlLocation(lat, lng, LocationType.NORMAL, System.currentTimeMillis(), new IJT808SendDataListener() {
            @Override
            public void onSuccess(Object result) {
                LoggerCapture.saveLocation("LocationUploadService 上报位置成功");
            }

            @Override
            public void onFailure(String errorMessage) {
                LoggerCapture.saveLocation("LocationUploadService 上报位置失败: " + errorMessage);
            }
        });
    }
}
