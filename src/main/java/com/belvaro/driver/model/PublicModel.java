/*
 * Helpers for the driver app's location reporting and waybill state. uploadVehicleLocation chains
 * an RxJava pipeline: it fetches the waybill's report config, checks whether reporting applies,
 * requests location permission, initialises location and sends the location request. sendLocation
 * runs that pipeline on an IO thread with a loading dialog and passes the outcome to a listener.
 * getWayBillState asks the server whether a waybill is running, then stores a location interval
 * and notifies a status callback kept in RunTimeCache. Separate fire-and-forget helpers fetch
 * server configs and report a status code.
 */
package com.belvaro.driver.model;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.obnotia.engine.utils.util.AppUtils;
import com.obnotia.engine.utils.util.StringUtils;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.cache.RunTimeCache;
import com.belvaro.common.constant.QRCodeType;
import com.belvaro.common.constant.SystemConfigKey;
import com.belvaro.common.encrypt.PermissionDeniedException;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.interfaces.ICaller;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ObserverImpl;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.PrefsUtils.PrefUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.config.service.ConfigModel;
import com.belvaro.driver.entity.HasWayBillData;
import com.belvaro.driver.entity.ProvenceCodeEntity;
import com.belvaro.driver.location.LocationManger;
import com.belvaro.driver.location.service.TrafficReportHelper;
import com.belvaro.driver.location.utils.TrafficReportUtils;
import com.belvaro.driver.serverApi.IPublicService;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.api.IProvenceService;
import com.belvaro.runtime.logger.LogEngine;
import com.tools.permission.PermissionManager;
import com.tools.permission.interfaces.IPermissionCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

public class PublicModel {
    /**
     * Returns the raw type, so callers such as uploadVehicleLocation get the Boolean stream from
     * requestLocationPermission without a type parameter.
     */
    public static Observable getLocationPermissionObservable(Context context) {
        return requestLocationPermission(context);
    }

    public static Observable<Boolean> requestLocationPermission(final Context context) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                // Fine and coarse location are requested together, and the callback gives one
                // combined flag that is emitted as is. A denial is not turned into an error here;
                // uploadVehicleLocation does that downstream.
                PermissionManager.getBuilder(context)
                        .apply(Manifest.permission.ACCESS_FINE_LOCATION)
                        .apply(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request(new IPermissionCallback() {
                            @Override
                            public void onPermissionResult(boolean granted, Set<String> deniedList) {
                                emitter.onNext(granted);
                            }
                        });
            }
        });
    }

    public static void cancleLocation(Context context, long waybillId,boolean isManualCollectStatus) {
        // Uses a fixed reason message and an empty listener, so the caller never learns whether
        // the report succeeded.
        sendLocation(context, waybillId,isManualCollectStatus, "[01]货主临时改变收货位置", new IResultListener<Boolean>() {
            @Override
            public void onResult(Boolean isSuccess) {}
        });
    }


    public static void getConfigs(){
        // A null listener is passed, so the fetched configs are not returned here.
        ConfigModel.getServerConfigs(QRCodeType.getConfigKeys(), null);
    }


    public static void getWayBillState(final long ownerId,final Context context){
        HttpClient.sendRequest(null, new HttpServicesHolder<IPublicService, HasWayBillData>() {
            @Override
            public Observable<HasWayBillData> getHttpObservable(IPublicService service) {
                return service.getWaybillState(ownerId);
            }
        }, new BaseHttpObserver<HasWayBillData>() {
            @Override
            public void handleResultNoDataResp(HasWayBillData empty) {
                LoggerCapture.saveLocation("getWayBillState handleResultNoDataResp error");
            }

            @Override
            public void handleResultOkResp(HasWayBillData data) {
                // The application object is cast before the null check on data, so the cast also
                // runs for empty responses.
                FkhApplication fkhApplication = (FkhApplication) FkhApplicationHolder.getFkhApplication().getContext();
                if(null==data||null==data.getHasWayBill())
                    return;
                LoggerCapture.saveLocation("getWayBillState handleResultOkResp: "+ data.getHasWayBill().isHasRunningWaybill());

                // The status callback is optional: it is read from RunTimeCache under
                // "running_status_changed" and skipped when nothing is stored.
                ICaller<Boolean> trafficReportStatusChanged = (ICaller<Boolean>) RunTimeCache.instance.get("running_status_changed");
                int interval;
                // With a running waybill, manual location is switched off and the callback gets
                // true. When idle, the callback gets the current manual-location flag, so manual
                // collection keeps reporting on.
                if(data.getHasWayBill().isHasRunningWaybill()) {//正在运输中
                    fkhApplication.setManualLocation(false);

                    if (null != trafficReportStatusChanged)
                        trafficReportStatusChanged.call(true);

                    LoggerCapture.saveLocation("getWayBillState 正在运输中");
                    // The interval falls back to 180 when "busy_time" is absent from the
                    // "jtt808_config" prefs. For example, with no stored value, 180 is written to
                    // "KGUT" below.
                    interval = PrefUtils.getIntPreferences(context, "jtt808_config", "busy_time", 180);
                }else {//空闲状态
                    if (null != trafficReportStatusChanged) {//如果为手动采集，则保持
                        trafficReportStatusChanged.call(fkhApplication.isManualLocation());
                    }
                    LoggerCapture.saveLocation("getWayBillState 没有在运输中");
                    interval = PrefUtils.getIntPreferences(context, "jtt808_config", "free_time", 180);
                }
                LoggerCapture.saveLocation("getWayBillState 定位时间: "+interval);
                // The interval is stored only on an OK response with a non-null waybill flag.
                // Error and other responses only write a log line.
                SystemConfigKey.setInt(context, "KGUT",interval);
            }

            @Override
            public void handleResultOtherResp(HasWayBillData failedResp) {
                LoggerCapture.saveLocation("getWayBillState handleResultOtherResp error");
            }

            @Override
            public void onError(String info) {
                LoggerCapture.saveLocation("getWayBillState onError error: "+ info);
            }
        });
    }

    public static void sendLocation(Context context, long waybillId,boolean isManualTime, IResultListener<Boolean> listener) {
        // Delegates with an empty message string.
        sendLocation(context, waybillId,isManualTime, "", listener);
    }

    public static void updateReportStatus(long waybillId, final int facilityIdOrStatus){
        // The observer is null, so the server's answer to the status report is not handled.
        HttpClient.sendRequest(null, new HttpServicesHolder<IProvenceService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IProvenceService service) {
                return service.reportStatus(waybillId,facilityIdOrStatus);
            }
        },null);
    }

    public static Observable<Boolean> uploadVehicleLocation(final Context context, final long waybillId, final boolean isManualTime, final String message) {
        // The server config for the waybill drives every later step. Each non-success response and
        // each case where reporting does not apply ends in a single false.
        return HttpClient.createService(IProvenceService.class).getAppConfig(waybillId)
                .flatMap(new Function<EntityResp<ProvenceCodeEntity>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(EntityResp<ProvenceCodeEntity> entityResp) throws Exception {
                        if(entityResp.isSuccess()){//服务端有相关初始化信息
                            final ProvenceCodeEntity data = entityResp.getData();
                            // When the saved report config differs from the new one, location
                            // sending is stopped before any other check, even if this call goes on
                            // to return false.
                            if(TrafficReportUtils.isReportConfigChanged(data)){
                                LocationManger.setIsOpenLocation(false);
                                LocationManger.stopSend();
                            }
                            // The app id is read only when the province code check passes, because
                            // || short-circuits. A missing app id also means reporting is off.
                            if (!TrafficReportHelper.isValidProvenceCode(data)|| !StringUtils.isNotEmpty(data.getConfig().getAndroidConfig().getAppId())) {
                                LogEngine.log("send_location", "该运单未开启定位上报配置");
                                return Observable.just(false);
                            }
                            // The config is saved before the upload-status check, so it is stored
                            // even when this call does not report.
                            TrafficReportUtils.saveTrafficReportConfig(data);
                            LogEngine.log("send_location", "该运单已开启定位上报配置");
                            // && binds tighter than ||. Manual calls report only when uploadStatus
                            // is 0, and automatic calls only when it is 1. For example,
                            // isManualTime=true with uploadStatus=1 gives false.
                            if (isManualTime && data.getUploadStatus() == 0 || !isManualTime && data.getUploadStatus() == 1) {//符合上报条件
                                Observable<Boolean> permissionObservable = PublicModel.getLocationPermissionObservable(context); //申请权限
                                return permissionObservable.flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(Boolean isSuccess) throws Exception {
                                        LogEngine.log("send_location", "申请定位权限结果: " + isSuccess);

                                        if (!isSuccess) {
                                            // A denial becomes an error rather than a false value,
                                            // so sendLocation can tell it apart and offer to open
                                            // settings.
                                            throw new PermissionDeniedException("获取定位权限失败");
                                        }
                                        // The location request is built only after location
                                        // initialisation emits. The init result is not checked.
                                        return LocationManger.createInitObservable(context, data).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                                            @Override
                                            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                                return LocationManger.createRequest(context, message, isManualTime, data, waybillId);
                                            }
                                        });
                                    }
                                });

                            } else {//不符合上报
                                return Observable.just(false);
                            }
                        }

                        // Both branches only log, and either way the result is false.
                        if(entityResp.getRescode() == ResultCode.SERVICE_NOT_FOUND.getId()){//初始化信息未配置
                            LogEngine.log("send_location", "服务端未配置初始化信息");
                        }else {
                            LogEngine.log("send_location", "服务端未配置初始化信息");
                        }
                        return Observable.just(false);
                    }
                });

    }

    public static void sendLocation(final Context context, final long waybillId,final boolean isManualTime, final String message, final IResultListener<Boolean> listener) {
        // On a rooted device the listener gets false at once, and no dialog or network call is
        // made.
        if (AppUtils.isAppRoot()) {
            if(null != listener){
                listener.onResult(false);
            }
            return;
        }

        // The dialog is shown before subscribing and hidden in both onNext and onError.
        LoadingDialog.show(context);
        // The pipeline runs on the IO scheduler, and results come back on the main thread so the
        // dialog and listener run there.
        uploadVehicleLocation(context, waybillId,isManualTime, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        LoadingDialog.hide();
                        super.onNext(result);
                        if(null != listener){
                            listener.onResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.hide();
                        // On a permission denial, the user sees the settings dialog and the
                        // listener is not called. Any other error reports false.
                        if (throwable instanceof PermissionDeniedException) {
                            DialogUtils.DoubleButtonStyle.showDialog(context,"没用定位权限，是否去设置？","去设置",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The "package" URI with this app's package name makes the
                                    // settings screen open on this app's details page.
                                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                    intent.setData(uri);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            if(null != listener){
                                listener.onResult(false);
                            }
                        }
                    }
                });
    }
}
