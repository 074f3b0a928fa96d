/*
 * Drives shipment location reporting through LocationOpenApi: it authorizes, starts, pauses,
 * restarts and stops reporting, and hands the active shipment to a background report service. The
 * auth, start, stop, pause and restart paths first check the ProvenceCodeEntity config. Start,
 * stop, pause and restart then read the static isOpenLocation flag, which only a successful auth
 * sets; when it is false they call auth and re-enter themselves on success. After start or restart
 * succeeds, the matched ShippingNoteInfo is written to SPUtils with a sending flag, and
 * TrafficReportUtils starts the service; stopSend clears the flag and stops the service.
 * createInitObservable and createRequest wrap these callbacks as RxJava Observables.
 */
package com.belvaro.driver.location;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.obnotia.engine.utils.util.GsonUtils;
import com.obnotia.engine.utils.util.SPUtils;
import com.obnotia.engine.utils.util.StringUtils;
import com.belvaro.common.utils.CollectionUtil;
import com.belvaro.common.utils.JsonUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.driver.entity.ConfigBean;
import com.belvaro.driver.entity.ProvenceCodeEntity;
import com.belvaro.driver.location.service.TrafficReportDaemonService;
import com.belvaro.driver.location.utils.TrafficReportUtils;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.utils.FileUtil;
import com.belvaro.runtime.logger.LogEngine;
import com.google.gson.Gson;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.xdandroid.hellodaemon.DaemonEnv;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class LocationManger {

    /**
     * Environment strings passed to LocationOpenApi.auth: a config mode of 1 selects release, and
     * any other mode selects debug.
     */
    public static final String ENVIRONMENT_DEBUG = "debug";
    public static final String ENVIRONMENT_RELEASE = "release";
    /**
     * In-memory authorization flag, false in each new process. Start, stop, pause and restart use
     * it to decide whether to run auth first.
     */
    public static boolean isOpenLocation = false;


    /**
     * Forwards unchanged to stopLocationInternal, which also calls back into it after an auth
     * retry.
     */
    public static void stopLocationWithInfo(final Context context, final String vehicleNumber, final String driverName, final String remark, ProvenceCodeEntity entity,ShippingNoteInfo[] shippingNoteInfos, final OnResultListener listener) {
        stopLocationInternal(context, vehicleNumber, driverName, remark, entity,shippingNoteInfos,  listener);
    }

    /**
     * Reads appId, security and sender code from the android config, after the validity check
     * guarantees they are non-empty. How the SDK call is made depends on the Context type, and the
     * listener receives the SDK's result.
     */
    public static void auth(final Context context, ProvenceCodeEntity provenceCode, final OnResultListener listener) {
        if (isNotValidProvenceCode(provenceCode)) {
            if (listener != null) {
                listener.onFailure("auth", "provenceCode isNotValidProvenceCode");
                LogEngine.i("traffic20","auth provenceCode isNotValidProvenceCode");
            }
            return;
        }
        final ConfigBean configBean = provenceCode.getConfig().getAndroidConfig();
        final int mode = provenceCode.getConfig().getMode();
        // An Activity context posts the SDK call to the UI thread, so the listener fires later and
        // never before auth returns.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    LocationOpenApi.auth(context, configBean.getAppId(),
                            configBean.getAppSecurity(), configBean.getEnterpriseSenderCode()
                            , mode == 1 ? ENVIRONMENT_RELEASE : ENVIRONMENT_DEBUG, new OnResultListener() {
                                @Override
                                public void onFailure(String s, String s1) {
                                    LogEngine.i("traffic20","auth onFailure:" + s + s1);
                                    if (listener != null) {
                                        listener.onFailure(s, s1);
                                    }
                                }

                                @Override
                                public void onSuccess(List<ShippingNoteInfo> list) {
                                    LogEngine.i("traffic20","auth onSuccess");
                                    // The flag is set before the listener runs, so a caller that
                                    // re-enters start, stop, pause or restart from onSuccess takes
                                    // the authorized branch instead of looping back into auth.
                                    setIsOpenLocation(true);
                                    if (listener != null) {
                                        listener.onSuccess(list);
                                    }
                                }
                            });
                }
            });

        } else if (context instanceof Application) {

            // An Application context calls the SDK directly on the caller's thread.
            LocationOpenApi.auth(context, configBean.getAppId(),
                    configBean.getAppSecurity(), configBean.getEnterpriseSenderCode()
                    , mode == 1 ? ENVIRONMENT_RELEASE : ENVIRONMENT_DEBUG, new OnResultListener() {
                        @Override
                        public void onFailure(String s, String s1) {
                            LogEngine.i("traffic20","auth onFailure:" + s + s1);
                            if (listener != null) {
                                listener.onFailure(s, s1);
                            }
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            LogEngine.i("traffic20","auth onSuccess");
                            setIsOpenLocation(true);
                            if (listener != null) {
                                listener.onSuccess(list);
                            }
                        }
                    });

        } else {
            // Any other Context, for example a Service, never reaches the SDK; the listener gets a
            // failure with empty code and message.
            if (listener != null) {
                listener.onFailure("", "");
            }
        }

    }

    /**
     * Validates the entity, stops the local report service, and then either calls the SDK stop or
     * authorizes first and retries through stopLocationWithInfo.
     */
    public static void stopLocationInternal(final Context context, final String vehicleNumber, final String driverName, final String remark, final ProvenceCodeEntity provenceCode,final ShippingNoteInfo[] shippingNoteInfos, final OnResultListener listener) {
        if (isNotValidProvenceCode(provenceCode)) {
            if (listener != null) {
                listener.onFailure("stopLocation", "provenceCode isNotValidProvenceCode");
                LogEngine.i("traffic20","stopLocation provenceCode isNotValidProvenceCode");
            }
            return;
        }
        // The local service is stopped and the sending flag cleared before the SDK stop is
        // attempted, so they stay stopped even if the SDK call fails. On an auth retry this runs a
        // second time.
        stopSend();
        if (isOpenLocation) {
            // The vehicle number goes through formatVehicleNumber. The shippingNoteInfos array is
            // passed as supplied and is not rebuilt from the entity.
            LocationOpenApi.stop(context, formatVehicleNumber(vehicleNumber), driverName, remark, shippingNoteInfos, new OnResultListener() {
                @Override
                public void onFailure(String s, String s1) {
                    if (listener != null) {
                        listener.onFailure(s, s1);
                    }
                    LogEngine.i("traffic20","stopLocation onFailure:" + s + s1);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    if (listener != null) {
                        listener.onSuccess(list);
                    }
                    LogEngine.i("traffic20","stopLocation onSuccess");
                }
            });
        } else {
            // The retry recurses only after auth succeeded and set isOpenLocation, so the second
            // pass calls LocationOpenApi.stop.
            auth(context, provenceCode, new OnResultListener() {
                @Override
                public void onFailure(String s, String s1) {
                    if (listener != null) {
                        listener.onFailure(s, s1);
                    }
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    stopLocationWithInfo(context, vehicleNumber, driverName, remark, provenceCode, shippingNoteInfos,listener);
                }
            });
        }
    }

    /**
     * Copies the waybill fields of a non-null entity into a single ShippingNoteInfo and returns it
     * as a one-element array, the shape the SDK start and restart calls take.
     */
    public static ShippingNoteInfo[] buildShipperInfo(ProvenceCodeEntity entity){
        ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(entity.getShippingNoteNumber());
        info.setSerialNumber(entity.getSerialNumber());
        String startCode = entity.getStartCountrySubdivisionCode();
        LogUtil.d("startCode: "+startCode);
        info.setStartCountrySubdivisionCode(startCode);
        String endCode = entity.getEndCountrySubdivisionCode();
        LogUtil.d("endCode: "+endCode);
        info.setEndCountrySubdivisionCode(endCode);
        info.setStartLongitude(entity.getStartLongitude());
        info.setStartLatitude(entity.getStartLatitude());
        info.setStartLocationText(entity.getStartLocationText());
        info.setEndLongitude(entity.getEndLongitude());
        info.setEndLatitude(entity.getEndLatitude());
        info.setEndLocationText(entity.getEndLocationText());
        info.setDriverName(entity.getDriverName());
        // Uses the same StringUtils.replaceAll("-", …) call as formatVehicleNumber, but without
        // its emptiness check.
        info.setVehicleNumber(StringUtils.replaceAll("-",entity.getVehicleNumber()));
        return new ShippingNoteInfo[]{info};
    }

    /**
     * On subscribe it runs auth. Success emits true without completing, and failure emits an error
     * that carries the SDK message.
     */
    public static Observable<Boolean> createInitObservable(final Context context, final ProvenceCodeEntity entity) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                LogEngine.log("traffic20","初始化运单.上报客户端");
                LocationManger.auth(context, entity, new OnResultListener() {
                    @Override
                    public void onFailure(final String errorCode, String errorMsg) {
                        LogEngine.log("traffic20","Init Service onFailure： " + errorCode + ", " + errorMsg);
                        emitter.onError(new Exception("交通部服务开启失败:"+errorMsg));
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> list) {
                        LogEngine.log("traffic20","Init Service onSuccess");
                        emitter.onNext(true);
                    }
                });
            }
        });
    }

    /**
     * On subscribe, reporting true runs startLocation and false runs stopLocation. Success emits
     * true, completes, and reports status 1 or 2 to the server through setReportStatus, while
     * failure emits an error. subscribeOn(mainThread) runs the subscribe block, and so auth's
     * Context dispatch, on the Android main thread.
     */
    public static Observable<Boolean> createRequest(final Context context, final String remark,
                                                    final boolean reporting, final ProvenceCodeEntity entity,final long reportId){
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                if (reporting) {
                    LogEngine.log("traffic20","开始上报运单...");
                    LocationManger.startLocation(context, remark, entity, new OnResultListener() {
                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            emitter.onError(new Exception("交通部开始上报失败:"+errorMsg));
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            // Only the start path sets the restart flag, and it updates the server
                            // status before emitting.
                            TrafficReportUtils.setIsRestarted(true);
                            setReportStatus(reporting,reportId);
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    });

                } else {
                    LogEngine.log("traffic20","停止上报运单...");
                    LocationManger.stopLocation(context, remark, entity, new OnResultListener() {
                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            emitter.onError(new Exception("交通部结束上报失败:"+errorMsg));
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            LogEngine.log("traffic20", JsonUtils.toString(list));
                            // In the stop path the emitter completes before the server status
                            // update, so downstream onComplete handlers run first.
                            emitter.onNext(true);
                            emitter.onComplete();
                            setReportStatus(reporting,reportId);
                        }
                    });
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Picks the SDK entry whose shippingNoteNumber equals the entity's, falling back to the first
     * entry. Returns null only for a null or empty list. Example: a list of notes "A" and "B" with
     * entity "B" gives B; entity "C", or an empty entity number, gives A.
     */
    public static ShippingNoteInfo findShippingNoteInfo(List<ShippingNoteInfo> info, ProvenceCodeEntity provenceCode) {
        if (CollectionUtil.isEmpty(info)) {
            return null;
        }

        for (ShippingNoteInfo infoTemp : info) {
            if(StringUtils.isNotEmpty(provenceCode.getShippingNoteNumber()) && provenceCode.getShippingNoteNumber().equals(infoTemp.getShippingNoteNumber())){
                return infoTemp;
            }
        }
        return info.get(0);
    }

    /**
     * Splits on "-" and joins the first two segments, dropping any later ones: "X-Y-Z" gives "XY"
     * and "X" gives "X". Null comes back as null. A string made only of hyphens, such as "--",
     * splits into zero segments and is returned unchanged.
     */
    public static String getCity(String firstAndLastCity){
        String resultCity;
        String[] cityList;
        if(firstAndLastCity !=null){
            cityList   = firstAndLastCity.split("-");
        }else{
            cityList = null;
        }

        if(cityList != null){
            if(cityList.length >= 1){
                resultCity = cityList[0];
            }else{
                return firstAndLastCity;
            }

            if(cityList.length >=2){
                resultCity = resultCity + cityList[1];
            }
        }else{
            return firstAndLastCity;
        }
        return resultCity;
    }


    /**
     * Does an exact, linear match of the input against each bean's full address and returns its
     * code. Returns "" when the data or the bean list is null, or when nothing matches.
     */
    public static String getCode(String firstAndLastCity,Context context){
        CountryData countryData = getCounTryData(context);
        if(countryData == null){
            LogUtil.d("getCode null");
            return "";
        }
        List<CountryBean> countryBeans = countryData.getCountryBeans();
        if(countryBeans != null){
            for (CountryBean countryBean : countryBeans){
                if(countryBean.getFull_address().equals(firstAndLastCity)){
                    LogUtil.d("编码: "+countryBean.getCode()+": "+countryBean.getFull_address());
                    return countryBean.getCode();
                }
            }
        }
        return "";

    }

    /**
     * Reads and parses country_code.json on every call, with no cache, so each getCode call
     * repeats the file read. Gson returns null for null input, which getCode turns into "".
     */
    public static CountryData getCounTryData(Context context){
        String json;
        json = FileUtil.getJson("country_code.json",context);
        Gson gson = new Gson();
        return gson.fromJson(json,CountryData.class);
    }

    /**
     * Initializes the SDK, then the daemon, then restarts the report service if the persisted
     * sending flag is still true, so reporting resumes after a process restart. An exception in
     * any step is printed and skips the steps after it.
     */
    public static void init(Application application){
        try {
            LocationOpenApi.init(application);
            initDaemon(application);
            if(isSendTrafficData()){
                TrafficReportUtils.startService(application);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reflects only the in-memory flag, which is not persisted.
     */
    public static boolean isAuthed(){
        return isOpenLocation;
    }

    public static boolean isNotValidProvenceCode(ProvenceCodeEntity provenceCode) {
        return !isValidProvenceCode(provenceCode);
    }

    /**
     * The persisted sending flag, which sendTrafficData sets and stopSend clears; it reads false
     * when never written.
     */
    public static boolean isSendTrafficData(){
        return SPUtils.getInstance().getBoolean("TRAFFIC_REPORT_IS_SENDING_KEY",false);
    }

    /**
     * Valid means a non-null entity, a non-empty reportAppConfig, and an android config with
     * non-empty appId, sender code and security. The mode, vehicle number and waybill fields are
     * not checked.
     */
    public static boolean isValidProvenceCode(ProvenceCodeEntity provenceCode) {
        if (provenceCode != null && StringUtils.isNotEmpty(provenceCode.getReportAppConfig())
                && provenceCode.getConfig() != null && provenceCode.getConfig().getAndroidConfig() != null
                && StringUtils.isNotEmpty(provenceCode.getConfig().getAndroidConfig().getAppId())
                && StringUtils.isNotEmpty(provenceCode.getConfig().getAndroidConfig().getEnterpriseSenderCode())
                &&StringUtils.isNotEmpty(provenceCode.getConfig().getAndroidConfig().getAppSecurity())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Follows the stop pattern: validate, stopSend, then the SDK pause if authorized, or auth and
     * recurse. The caller supplies shippingNoteInfos, and the vehicle number and driver name come
     * from the entity.
     */
    public static void pauseLocation(final Context context, final String remark, final  ProvenceCodeEntity entity, ShippingNoteInfo[] shippingNoteInfos, final OnResultListener listener){

        if (isNotValidProvenceCode(entity)) {
            if (listener != null) {
                listener.onFailure("pauseLocation", "provenceCode isNotValidProvenceCode");
            }
            LogEngine.i("traffic20","pauseLocation provenceCode isNotValidProvenceCode");
            return;
        }
        stopSend();
        if (isOpenLocation) {
            LocationOpenApi.pause(context, formatVehicleNumber(entity.getVehicleNumber()), entity.getDriverName(), remark,shippingNoteInfos, new OnResultListener() {

                @Override
                public void onFailure(String s, String s1) {
                    if (listener != null) {
                        listener.onFailure(s, s1);
                    }
                    LogEngine.i("traffic20","pauseLocation onFailure:" + s + s1);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    if (listener != null) {
                        listener.onSuccess(list);
                    }
                    LogEngine.i("traffic20","pauseLocation onSuccess");
                }
            });
            // The return keeps the authorized path from falling through into another auth.
            return;
        }

        auth(context, entity, new OnResultListener() {
            @Override
            public void onFailure(String s, String s1) {
                if (listener != null) {
                    listener.onFailure(s, s1);
                }
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                pauseLocation(context, remark, entity, shippingNoteInfos, listener);
            }
        });

    }

    /**
     * Unlike start, this does not call stopSend first; on success sendTrafficData handles stopping
     * and restarting the service.
     */
    public static void restartLocation(final Context context, final String remark, final ProvenceCodeEntity entity, final OnResultListener listener) {
        if (isNotValidProvenceCode(entity)) {
            if (listener != null) {
                listener.onFailure("restartLocation", "provenceCode isNotValidProvenceCode");
            }
            LogEngine.i("traffic20","restartLocation provenceCode isNotValidProvenceCode");
            return;
        }
        if (isOpenLocation) {
            // The entity must be non-null here. buildShipperInfo rebuilds the note from it on each
            // call, including each retry.
            LocationOpenApi.restart(context, StringUtils.replaceAll("-",entity
                    .getVehicleNumber()), entity.getDriverName(), remark, buildShipperInfo(entity), new OnResultListener() {
                @Override
                public void onFailure(String s, String s1) {
                    if (listener != null) {
                        listener.onFailure(s, s1);
                    }
                    LogEngine.i("traffic20","restartLocation onFailure:" + s + s1);
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    if (listener != null) {
                        listener.onSuccess(list);
                    }
                    // The listener is notified before this, and the report service is handed data
                    // only when the SDK returned a non-empty list.
                    if (!CollectionUtil.isEmpty(list)) {
                        ShippingNoteInfo temp = findShippingNoteInfo(list, entity);
                        if(temp == null){
                            return;
                        }
                        TrafficData trafficData = new TrafficData();
                        trafficData.shippingNoteInfo = temp;
                        trafficData.reportConfig = entity;
                        trafficData.remark = remark;

                        sendTrafficData(trafficData);
                    }
                    LogEngine.i("traffic20","restartLocation onSuccess");
                }
            });
        } else {
            // The auth retry always passes the Application instance, so auth takes its direct-call
            // branch whatever Context the caller gave.
            auth(FkhApplication.getInstance(), entity, new OnResultListener() {
                @Override
                public void onFailure(String s, String s1) {
                    if (listener != null) {
                        listener.onFailure(s, s1);
                    }
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    // Sets the flag again even though auth already set it, before recursing with
                    // the original context.
                    setIsOpenLocation(true);
                    LocationManger.restartLocation(context, remark, entity, listener);
                }
            });
        }
    }

    /**
     * stopSend runs first, stopping any running service and clearing the flag. The JSON record is
     * then saved and the flag set to true before the service is started. The same key is
     * overwritten, so only the latest shipment is kept.
     */
    public static void sendTrafficData(TrafficData trafficData){
        stopSend();
        String json = GsonUtils.toJson(trafficData);
        SPUtils.getInstance().put("TRAFFIC_REPORT_DATA_KEY",json);
        SPUtils.getInstance().put("TRAFFIC_REPORT_IS_SENDING_KEY",true);
        TrafficReportUtils.startService(FkhApplication.getInstance());
        LogEngine.i("traffic20","--starSend----");
    }

    public static void setIsOpenLocation(boolean isOpenLocation) {
        LocationManger.isOpenLocation = isOpenLocation;
    }

    /**
     * Validates, authorizes if needed, then calls the SDK start with a note built from the entity.
     * On success the listener is notified first, and then the matched note is handed to
     * sendTrafficData.
     */
    public static void startLocation(final Context context, final String remark, final ProvenceCodeEntity entity, final OnResultListener listener){
        if (isNotValidProvenceCode(entity)) {
            if (listener != null) {
                listener.onFailure("startLocation", "provenceCode isNotValidProvenceCode");
            }
            LogEngine.i("traffic20","startLocation provenceCode isNotValidProvenceCode");
            return;
        }

        if (isOpenLocation) {
            LocationOpenApi.start(context, formatVehicleNumber(entity.getVehicleNumber()), entity.getDriverName(),
                    remark, buildShipperInfo(entity), new OnResultListener() {
                        @Override
                        public void onFailure(String s, String s1) {
                            LogEngine.i("traffic20","startLocation onFailure:" + s + s1);
                            if (listener != null) {
                                listener.onFailure(s, s1);
                            }
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            LogEngine.i("traffic20","startLocation onSuccess");
                            if (listener != null) {
                                listener.onSuccess(list);
                            }
                            // An empty SDK result leaves the report service untouched even though
                            // the listener was already told of success.
                            if (CollectionUtil.isEmpty(list)) {
                                return;
                            }
                            ShippingNoteInfo temp = findShippingNoteInfo(list, entity);
                            if(temp == null){
                                return;
                            }
                            TrafficData trafficData = new TrafficData();
                            trafficData.shippingNoteInfo = temp;
                            trafficData.reportConfig = entity;
                            trafficData.remark = remark;

                            sendTrafficData(trafficData);
                        }
                    });
        } else {
            auth(context, entity, new OnResultListener() {
                @Override
                public void onFailure(String s, String s1) {
                    if (listener != null) {
                        listener.onFailure(s, s1);
                    }
                }

                @Override
                public void onSuccess(List<ShippingNoteInfo> list) {
                    startLocation(context, remark, entity, listener);
                }
            });
        }
    }

    public static void stopLocation(final Context context, final String remark, final ProvenceCodeEntity entity, final OnResultListener listener) {
        // The entity must be non-null, because it is dereferenced here before stopLocationInternal
        // validates it. The vehicle number, driver name and note array are all taken from it.
        stopLocationInternal(context, entity.getVehicleNumber(), entity.getDriverName(), remark, entity, buildShipperInfo(entity), listener);

    }

    /**
     * Clears the sending flag and stops the report service. stop, pause and sendTrafficData call
     * it, and they can call it more than once in a row.
     */
    public static void stopSend() {
        LogEngine.i("traffic20","--stopSend----");
        SPUtils.getInstance(4).put("TRAFFIC_REPORT_IS_SENDING_KEY",false);
        TrafficReportUtils.stopService(FkhApplication.getInstance());

    }

    public static void setReportStatus(final boolean reporting, final long reportId){
        updateReportStatus(reporting,reportId);
    }

    public static void initDaemon(Application application){
        // Registers TrafficReportDaemonService with the daemon library, passing the given interval
        // argument.
        DaemonEnv.initialize(application, TrafficReportDaemonService.class, 10000);
    }

    /**
     * A null or empty input is returned unchanged; any other value is passed through
     * StringUtils.replaceAll with "-".
     */
    public static String formatVehicleNumber(String srcNumber){
        if(StringUtils.isNotEmpty(srcNumber)){
            return StringUtils.replaceAll("-",srcNumber);
        }
        return srcNumber;
    }

    public static void updateReportStatus(boolean reporting, long reportId) {
        // Maps reporting true to status 1 and false to status 2 for the given report id.
        PublicModel.updateReportStatus(reportId,reporting?1:2);
    }

}
