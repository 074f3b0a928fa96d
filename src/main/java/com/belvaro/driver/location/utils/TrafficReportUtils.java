/*
 * Keeps the traffic-report configuration and the running waybill as JSON in SPUtils preferences,
 * and runs the reporting lifecycle around them. checkAppConfig fetches a fresh config and compares
 * it with the saved one through isReportConfigChanged. When the waybill or credentials differ, it
 * clears reporting, then saves the new config and calls checkBindingNo, which restarts location
 * once the server's device binding matches this device. The static restarted flag is shared by
 * those paths, and reset and clearAllReport set it back to false. startService and stopService
 * both send an Intent to TrafficReportDaemonService, told apart only by the shouldStopService
 * extra.
 */
package com.belvaro.driver.location.utils;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obnotia.engine.utils.util.GsonUtils;
import com.obnotia.engine.utils.util.SPUtils;
import com.obnotia.engine.utils.util.StringUtils;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.driver.entity.ConfigBean;
import com.belvaro.driver.entity.DriverCurrentBillResp;
import com.belvaro.driver.entity.ProvenceCodeEntity;
import com.belvaro.driver.entity.UserDeviceEntity;
import com.belvaro.driver.location.LocationManger;
import com.belvaro.driver.location.service.TrafficReportDaemonService;
import com.belvaro.driver.location.service.TrafficReportHelper;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.LoginService;
import com.belvaro.driver.service.api.IProvenceService;
import com.belvaro.driver.service.api.IUserService;
import com.belvaro.driver.service.impl.TransportDetailServiceImpl;
import com.belvaro.runtime.logger.LogEngine;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import io.reactivex.Observable;

import java.util.List;

public class TrafficReportUtils {
    public static final String TAG = "traffic20";

    /**
     * Flag that is set once checkBindingNo has tried a restart. It lives only in memory, so a new
     * process starts with false; reset, and clearAllReport through reset, set it back to false.
     */
    public static boolean restarted ;


    public static boolean isRestarted() {
        return  restarted ;
    }

    /**
     * Same effect as setIsRestarted, but it returns the argument so a caller can set and test in
     * one expression.
     */
    public static boolean markRestarted(boolean restarted) {
        TrafficReportUtils.restarted = restarted ;
        return restarted ;
    }

    public static void setIsRestarted(boolean restarted) {
        TrafficReportUtils.restarted = restarted;
    }

    /**
     * Returns null when nothing is stored under trafficReportConfig or the stored string is empty.
     * Otherwise Gson rebuilds the entity from the JSON written by saveTrafficReportConfig.
     */
    public static ProvenceCodeEntity getTrafficReportConfig() {
        String json = SPUtils.getInstance().getString("trafficReportConfig");
        if (StringUtils.isNotEmpty(json)) {
            return GsonUtils.fromJson(json, ProvenceCodeEntity.class);
        }
        return null;
    }

    public static void saveTrafficReportConfig(ProvenceCodeEntity config) {
        SPUtils.getInstance().put("trafficReportConfig", GsonUtils.toJson(config));
    }

    public static void clearTrafficReportConfig() {
        SPUtils.getInstance().remove("trafficReportConfig");
    }

    /**
     * Stored under its own key, apart from the report config, so clearing one leaves the other in
     * place.
     */
    public static void saveRunningWaybill(DriverCurrentBillResp runningWaybillBill) {
        SPUtils.getInstance().put("cur_runningWaybillBill", GsonUtils.toJson(runningWaybillBill));
    }

    public static void clearRunningWaybill() {
        // Any exception from the removal is printed and swallowed, so callers never see a failure.
        try {
            SPUtils.getInstance().remove("cur_runningWaybillBill");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static DriverCurrentBillResp getRunningWaybill() {
        String json = SPUtils.getInstance().getString("cur_runningWaybillBill");
        if (StringUtils.isNotEmpty(json)) {
            return GsonUtils.fromJson(json, DriverCurrentBillResp.class);
        }
        return null;
    }

    /**
     * True only when both configs are non-null and the new shipping note number is non-empty and
     * equal to the old one. For example, old "A1" and new "A1" give true, while a null or empty
     * new number gives false even if the old one is also empty.
     */
    public static boolean isSameWaybill(ProvenceCodeEntity oldConfig, ProvenceCodeEntity newConfig) {
        if(newConfig != null  && oldConfig != null ) {
            if (StringUtils.isNotEmpty(newConfig.getShippingNoteNumber())
                    && newConfig.getShippingNoteNumber().equals(oldConfig.getShippingNoteNumber())) {
                return true;
            }
        }
       return false ;
    }

    /**
     * Compares newConfig with the saved config. With nothing saved, the first branch is skipped
     * and the answer rests on the validity check of both configs.
     */
    public static boolean isReportConfigChanged(ProvenceCodeEntity newConfig) {
        ProvenceCodeEntity oldConfig = getTrafficReportConfig() ;

        // 已保存的配置与新配置不是同一运单
        if(oldConfig != null && !isSameWaybill(oldConfig , newConfig)) {
            return true ;
        }
        else {
            // 旧数据和新数据都有效
            if(TrafficReportHelper.isValidProvenceCode(oldConfig) && TrafficReportHelper.isValidProvenceCode(newConfig)){
                ConfigBean newConfigBean = newConfig.getConfig().getAndroidConfig() ;

                ConfigBean oldConfigBean = oldConfig.getConfig().getAndroidConfig() ;

                // 旧新的配置都不为空
                if(StringUtils.isNotEmpty(newConfigBean.getAppId())
                        &&StringUtils.isNotEmpty(newConfigBean.getAppSecurity())
                        && StringUtils.isNotEmpty(newConfigBean.getEnterpriseSenderCode())
                        &&StringUtils.isNotEmpty(oldConfigBean.getAppId())
                        &&StringUtils.isNotEmpty(oldConfigBean.getAppSecurity())
                        &&StringUtils.isNotEmpty(oldConfigBean.getEnterpriseSenderCode())){

                    // 三个参数中有任一不同即视为配置已变更
                    if(!newConfigBean.getAppId().equals(oldConfigBean.getAppId())
                            || !newConfigBean.getAppSecurity().equals(oldConfigBean.getAppSecurity())
                            ||!newConfigBean.getEnterpriseSenderCode().equals(oldConfigBean.getEnterpriseSenderCode())) {

                        return true ;
                    }

                }
            }
        }
        // Reached when the waybill matches and either config is invalid, a credential is empty, or
        // appId, appSecurity and enterpriseSenderCode are all equal.
        return false ;
    }

    /**
     * Fetches the config for appCode and reconciles it with the saved one. autoErrorToast(false)
     * keeps request errors from being toasted.
     */
    public static void checkAppConfig(long appCode) {
        HttpClient.sendRequest(null, new HttpServicesHolder<IProvenceService, EntityResp<ProvenceCodeEntity>>() {
            @Override
            public Observable<EntityResp<ProvenceCodeEntity>> getHttpObservable(IProvenceService service) {
                return service.getAppConfig(appCode);
            }
        }, new BaseHttpObserver<EntityResp<ProvenceCodeEntity>>() {
            @Override
            public void handleResultOkResp(EntityResp<ProvenceCodeEntity> resp) {
                if (resp != null && resp.getData() != null) {
                    ProvenceCodeEntity cityItemEntity = resp.getData();

                    // The changed flag is stored before clearing, and startService later resets it
                    // to false. clearAllReport pauses reporting with the still-saved old config
                    // and then removes it, which is why the new config is saved only afterwards.
                    if (TrafficReportUtils.isReportConfigChanged(cityItemEntity)) {
                        SPUtils.getInstance().put("TRAFFIC_REPORT_CONFIG_CHANGED_KEY", true);
                        clearAllReport("[02]换手机");
                    }

                    saveTrafficReportConfig(cityItemEntity);
                    checkBindingNo(cityItemEntity);
                } else if (getTrafficReportConfig() != null) {
                    clearAllReport("[02]换手机");
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        }.autoErrorToast(false));
    }
    /**
     * Asks the server which device the user is bound to. Location is restarted with the saved
     * config only when that binding equals this device's id and uploadStatus is 1.
     */
    public static void checkBindingNo(ProvenceCodeEntity cityItemEntity) {
        HttpClient.sendRequest(null, new HttpServicesHolder<IUserService, UserDeviceEntity>() {

            @Override
            public Observable<UserDeviceEntity> getHttpObservable(IUserService service) {
                return service.deviceInfo(FkhApplication.getInstance().getUserId_2());
            }
        }, new BaseHttpObserver<UserDeviceEntity>() {
            @Override
            public void handleResultOkResp(UserDeviceEntity resp) {
                super.handleResultOkResp(resp);
                if (resp != null && StringUtils.isNotEmpty(resp.getBindingNo())) {

                    String bindingNo = LoginService.getDeviceId(FkhApplication.getInstance());
                    boolean isHavingData = !TextUtils.isEmpty(resp.getBindingNo());
                    if ((!isHavingData || resp.getBindingNo().equals(bindingNo))) {
                        if (cityItemEntity.getUploadStatus() == 1) {
                            // The restarted guard limits the restart to one attempt until reset
                            // clears the flag. The flag is set even when no config is saved, so a
                            // later call does not retry.
                            if (!TrafficReportUtils.isRestarted()){
                                // Reads back the config that checkAppConfig saved just before
                                // calling this method, rather than using cityItemEntity directly.
                                ProvenceCodeEntity entity = TrafficReportUtils.getTrafficReportConfig() ;
                                if(entity != null){
                                    LocationManger.restartLocation(FkhApplication.getInstance(), "[02]换手机",
                                            entity , new OnResultListener() {
                                                @Override
                                                public void onFailure(String tag, String error) {
                                                    LogEngine.log("send_location", "restartLocation onFailure: "+tag+": "+error  );
                                                }

                                                @Override
                                                public void onSuccess(List<ShippingNoteInfo> list) {
                                                    LogEngine.log("send_location", "restartLocation onSuccess" );
                                                }
                                            });
                                }
                                TrafficReportUtils.markRestarted(true);
                            }
                        }
                    }
                }
            }
        });
    }

    
    /**
     * Passes the raw TRAFFIC_REPORT_DATA_KEY JSON to the service. From Android O onward
     * startForegroundService is used, which requires the service to call startForeground shortly
     * after it starts.
     */
    public static void startService(Application application){
        Intent intent = new Intent(application, TrafficReportDaemonService.class);
        intent.putExtra("shouldStopService", false);
        String trafficReportDataJson = SPUtils.getInstance().getString("TRAFFIC_REPORT_DATA_KEY");
        intent.putExtra("trafficReportDataJson", trafficReportDataJson);
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            application.startForegroundService(intent);
            Log.i(TAG, " startForegroundService");
        } else {
            application.startService(intent);
            Log.i(TAG, " startService");
        }
        // 重置配置变更标记
        SPUtils.getInstance().put("TRAFFIC_REPORT_CONFIG_CHANGED_KEY" , false) ;

    }
    /**
     * A stop request also goes through startService, so the service receives it as a start command
     * whose shouldStopService extra is true.
     */
    public static void stopService(Application application){
        Intent intent = new Intent(application, TrafficReportDaemonService.class);
        intent.putExtra("shouldStopService", true);
        application.startService(intent);

    }

    /**
     * Clears only the restart flag; the stored config and waybill are left as they are.
     */
    public static void reset(){
        restarted = false ;

    }
    /**
     * Clears all reporting when the server's bound device id differs from this device's id.
     * Nothing happens when the app instance is null, the response is null, or the binding is
     * empty.
     */
    public static void multDeviceLoginDo() {
        if (FkhApplication.getInstance() != null) {
            HttpClient.sendRequest(null, new HttpServicesHolder<IUserService, UserDeviceEntity>() {
                @Override
                public Observable<UserDeviceEntity> getHttpObservable(IUserService service) {
                    return service.deviceInfo(FkhApplication.getInstance().getUserId_2());
                }
            }, new BaseHttpObserver<UserDeviceEntity>() {
                @Override
                public void handleResultOkResp(UserDeviceEntity resp) {
                    super.handleResultOkResp(resp);
                    LogEngine.log(TAG, "multDeviceLoginDo:resp.getBindingNo=" + (resp != null ? resp.getBindingNo() : null));
                    if (resp != null && StringUtils.isNotEmpty(resp.getBindingNo())) {
                        String bindingNo = LoginService.getDeviceId(FkhApplication.getInstance());
                        LogEngine.log(TAG, "multDeviceLoginDo:bindingNo=" + bindingNo);


                        if (!resp.getBindingNo().equals(bindingNo)) {

                            clearAllReport("[02]换手机");

                        }

                    }
                }

            });
        }
    }
    /**
     * Stops sending first. Then, when the saved config is valid, it authenticates and pauses the
     * matching shipping note with the given reason. auth is asynchronous, so reset and the
     * clearing of the config and waybill id run without waiting for its callback. The callback
     * holds its own reference to config, so removing the config from preferences does not affect
     * the pause.
     */
    public static void clearAllReport(String reason ){

        LogEngine.log(TAG , " clearAllReport:"+reason) ;

        LocationManger.stopSend();

        ProvenceCodeEntity config = TrafficReportUtils.getTrafficReportConfig() ;

       if(TrafficReportHelper.isValidProvenceCode(config)){
            LocationManger.auth(FkhApplication.getInstance(), config, new OnResultListener() {
                @Override
                public void onFailure(String tag, String error) {

                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    ShippingNoteInfo info = LocationManger.findShippingNoteInfo(list, config);

                    // Pauses only when a shipping note matching the config is found in the
                    // authenticated list.
                    if (info != null) {


                        LocationManger.pauseLocation(FkhApplication.getInstance(), reason ,config, new ShippingNoteInfo[]{info}, null);
                    }
                }
            });
        }

        reset();
        clearTrafficReportConfig();

        TransportDetailServiceImpl.clearRunningWaybillId() ;

    }


}
