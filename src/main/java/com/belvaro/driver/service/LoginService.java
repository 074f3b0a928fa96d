/*
 * Builds and sends the driver login request, then turns a successful reply into application state.
 * `getLogRequest` and `updateL` fill a `LoginRequest` with device, version, network, locale and
 * position data, and `loginDriver` submits it through `ApiTaskSubmitter` to
 * `IUserService.loginDriver`. A good reply first goes through `checkLoginPassword`; only when no
 * password change is demanded are `updateConfig` and `saveLoginRequest` run and the caller's
 * listener told. Login details and passwords are stored encrypted with `TDESDigestUtils` in one
 * shared-prefs file, under separate keys.
 */
package com.belvaro.driver.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.constant.VersionType;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.mapbase.core.MapLatLng;
import com.belvaro.common.net.NetworkService;
import com.belvaro.common.net.encrypt.TDESDigestUtils;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.util.ApiTaskSubmitter;
import com.belvaro.common.network.util.TaskSubmitter;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.driver.cache.Userdata;
import com.belvaro.driver.entity.BaseLoginRequest;
import com.belvaro.driver.entity.LoginRequest;
import com.belvaro.driver.entity.User;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.api.IUserService;
import com.belvaro.driver.ui.LoginActivity;
import com.tools.logger.Logger;

import io.reactivex.Observable;

/**
 * Static helpers only; all state lives in the passed `FkhApplication`, `Userdata` and the
 * shared-prefs file.
 */
public class LoginService {

    /**
     * Comma-joined descriptor of the form "android,<sdk>,<release>,<brand>,<model>", e.g.
     * "android,29,10,Brand,Model"; it is used as the request's platform type.
     */
    public static String getPlatformType() {
        return "android," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE + "," + Build.BRAND + "," + Build.MODEL;
    }

    /**
     * Gate run after a good login reply: it either routes to the password page or hands the reply
     * on, never both.
     */
    public static void checkLoginPassword(LoginResp t, IResultListener<LoginResp> listener) {
        // A flag of 1 opens "/app/password/modify" with the user id in a cleared new task, and the
        // listener is not called, so the caller's success steps are skipped.
        if (t.getNeedChangePwd() == 1) {
            //需要修改密码，引导至修改密码界面
            ARouter.getInstance()
                    .build("/app/password/modify")
                    .withBoolean(NameSpace.needChangePwd, true)
                    .withLong(NameSpace.userId, t.getUserId())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
        } else {
            // A null listener makes the normal path a no-op.
            if (listener != null) {
                listener.onResult(t);
            }
        }
    }

    public static String getDeviceId(Context context) {
        return SystemUtils.getDeviceId(context, true);
    }

    /**
     * Builds the login JSON from the current device state. Unlike `updateL`, it passes the
     * application's raw longitude and latitude without BD09 conversion.
     */
    public static String getLogJson(FkhApplication context, String pwd) {
        String deviceId = LoginService.getDeviceId(context);
        String clientVersion = LoginService.getClientVersion(context);
        String clientName = SystemUtils.getAppName(context);
        String locality = LoginService.getLocality(context);
        String networkCode = NetworkService.checkMobileNetworkStatus(context).name();
        String platform = getPlatformType();
        String longitude = String.valueOf(context.getLongitude());
        String latitude = String.valueOf(context.getLatitude());
        String loginAccount = FkhApplication.getUserLoginAccount(context);
        // Fixed at 1 on this path.
        int tryLoginCount = 1;
        String versionCodeForLogin = VersionType.getVersionCodeForLogin(context);

        return LoginRequest.updateJson(pwd, deviceId, clientVersion, "v2.0", clientName,
                locality, networkCode,
                platform, longitude, latitude, tryLoginCount, loginAccount, versionCodeForLogin);
    }

    /**
     * Restores a request from stored JSON, then refreshes its device fields so the stored values
     * are overwritten with the current ones.
     */
    public static LoginRequest getLogRequest(FkhApplication context, String mDecryPwd) {
        LoginRequest request = LoginRequest.buildFromJson(mDecryPwd);
        updateL(request, context);
        return request;
    }

    /**
     * 通用的登录方法
     */
    public static void loginDriver(final INetObserver observer,
                                                       LoginRequest request,
                                                       FkhApplication application,
                                                       IResultListener<LoginResp> listener,
                                                       IResultListener<LoginResp> failureListener,
                                                       IResultListener<Void> completedListener) {

        // Submits the request; the submitter below supplies validation, the service call, the
        // reply handler and the send step. Success, failure and completion each reach their own
        // listener, and any listener may be null.
        ApiTaskSubmitter.submitRequest(observer, request, new TaskSubmitter<IUserService, LoginRequest, LoginResp>() {
            @Override
            public void checkSubmitParameter(LoginRequest loginRequest) throws Exception {
                super.checkSubmitParameter(loginRequest);
                // A null request is rejected here with an exception before anything is sent.
                if (loginRequest == null) {
                    throw new Exception("登录参数为空!");
                }
            }

            @Override
            public HttpServicesHolder<IUserService, LoginResp> createApiExecutor(LoginRequest loginRequest) {
                // Binds the request to `IUserService.loginDriver`, so the call is made only when
                // the client runs the holder.
                return new HttpServicesHolder<IUserService, LoginResp>() {
                    @Override
                    public Observable<LoginResp> getHttpObservable(IUserService iUserService) {
                        return iUserService.loginDriver(loginRequest);
                    }
                };
            }

            @Override
            public BaseHttpObserver<LoginResp> createResultHander() {
                return new BaseHttpObserver<LoginResp>() {
                    @Override
                    public void handleResultOkResp(final LoginResp resp) {
                        // The account is recorded before the password check, so it is kept even
                        // when a password change is demanded.
                        application.setUserLoginAccount(request.getUserMobileNo());

                        //清除密码
                        if (observer instanceof LoginActivity && resp.getNeedChangePwd() == 1) {
                            ((LoginActivity) observer).cleanUserInputPassword();
                        }

                        // State update and request saving run only inside this callback, i.e. only
                        // when `checkLoginPassword` does not redirect.
                        checkLoginPassword(resp, new IResultListener<LoginResp>() {
                            @Override
                            public void onResult(LoginResp t) {
                                //返回正常，处理登录
                                updateConfig(application, resp);

                                //保存加密的登录请求数据
                                saveLoginRequest(application, request);

                                if (listener != null) {
                                    listener.onResult(resp);
                                }
                            }
                        });
                    }

                    @Override
                    public void handleResultOtherResp(LoginResp errorResp) {
                        // Any non-OK reply marks the application as logged out before the failure
                        // listener runs.
                        application.setLoginStatus(false);
                        if (failureListener != null) {
                            failureListener.onResult(errorResp);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The completion listener gets null and runs before the base class's
                        // completion handling.
                        if (completedListener != null) {
                            completedListener.onResult(null);
                        }
                        super.onCompleted();
                    }
                };
            }

            @Override
            public void apiTaskExecuteProxy(INetObserver observer, LoginRequest request) {
                // Builds a fresh executor and handler for each send, instead of reusing earlier
                // instances.
                HttpClient.sendRequest(observer, createApiExecutor(request),
                        createResultHander(), false);
            }
        });
    }

    /**
     * Persists only mobile number, password and device id; every other request field is dropped.
     */
    public static void saveLoginRequest(FkhApplication application, BaseLoginRequest request) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserMobileNo(request.getUserMobileNo());
        loginRequest.setUserPassword(request.getUserPassword());
        loginRequest.setDeviceId(request.getDeviceId());
        // The JSON is encrypted with `TDESDigestUtils` under a fixed key string and stored in the
        // shared-prefs file.
        String userLoginInfo = loginRequest.toJson();
        SharePrefsFileUtils.setSharePrefsFileValue(application,
                "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8",
                "qhXz1ES8i7hne0YE",
                TDESDigestUtils.encrypt("bab58ccfa2f2ba179b7475ebfb278b88", userLoginInfo));
    }

    public static void saveLoginSuccessPwd(FkhApplication application, String pwd) {
        // A null or empty password leaves any stored value untouched.
        if (TextUtils.isEmpty(pwd)) {
            return;
        }
        // Same file and cipher key as `saveLoginRequest`, but a different entry key, so the two
        // values do not overwrite each other.
        SharePrefsFileUtils.setSharePrefsFileValue(application,
                "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8",
                "b3e21fb97433f48616d1172655a2638a",
                TDESDigestUtils.encrypt("bab58ccfa2f2ba179b7475ebfb278b88", pwd));
    }

    /**
     * Copies the login reply into `Userdata` and the application fields, which later requests
     * read. Token, app key and secret key come from the reply, so callers should run this before
     * sending authenticated requests.
     */
    public static void updateConfig(FkhApplication application, LoginResp t) {
        Logger.postLog("登录成功");
        Userdata.saveUser(t);
        application.setUser(User.buildFrom(t));
        application.updateLoginTime(); // 更新登录时间
        application.setUserPoints(t.getGrade());
        application.setHasBalancePwd(t.getHasBalancePwd());
        application.setDriverId(t.getUserId());
        application.setUserType(t.getUserType());
        application.setCarInfoId(t.getCarInfoId());
        application.setToken(t.getToken());
        application.setAppkey(t.getApiKey());
        application.setSecretKey(t.getSecretKey());
        application.setUserMobileNo(t.getUserMobileNo());
        application.setUserName(t.getUserName());
        application.setUserAvatar(t.getUserAvatar());
        application.setLicensePlateNo(t.getLicensePlateNo());
        // The credit value is converted from the reply's value to a float by
        // `DigitUtil.orgParseFloat` before it is stored.
        application.setUserCredit(DigitUtil.orgParseFloat(t.getUserCredit()));
        application.setIsReceive(t.getIsReceive());
        application.setVehicleStatus(t.getVehicleStatus());
        application.setScanLoginMarker(t.getScanLoginMarker());
        application.setOwnerName(t.getOwnerName());
        application.setOwnerMobile(t.getOwnerMobile());
        application.setDriverType(t.getDriverType());
        application.setOwnerId(t.getOwnerId());
        application.setHasYJFAccount(t.isHasYJFAccount());
        application.setIsAuthOwner(t.getIsAuthOwner());
        application.setIsAuthDriver(t.getIsAuthDriver());
        application.setTestAccount(t.isTestAccount());
        application.setAuthenticationStatus(t.getAuthenticationStatus());
        application.setVehicleType(t.getVehicleType());

        // Attendance fields are written only when present, so a reply without them keeps the
        // previous values.
        if (t.getAttendanceTimes() != null) {
            application.setAttendanceTimes(t.getAttendanceTimes());
        }
        if (t.getLastAttendanceTime() != null) {
            application.setLastAttendanceTime(t.getLastAttendanceTime());
        }
        application.setIsOwnerCar(t.getIsOwnerCar());
    }

    public static String getClientVersion(Context context) {
        return SystemUtils.getVersionName(context, (String) null);
    }

    /**
     * Fills a request in place with the current device data and also returns it. A null request
     * returns null with nothing done.
     */
    public static LoginRequest updateL(LoginRequest l, FkhApplication context) {
        if (l != null) {
            l.setBuildNumber(VersionType.getVersionCodeForLogin(context));
            l.setDeviceId(getDeviceId(context));
            l.setClientVersion(getClientVersion(context));
            l.setApiVersion("v2.0");
            l.setClientName(SystemUtils.getAppName(context));
            l.setLocality(getLocality(context));
            l.setNetworkType(NetworkService.checkMobileNetworkStatus(context).name());
            l.setPlatformType(getPlatformType());
            // Position is converted to BD09 before it is set, so longitude and latitude are taken
            // from the converted point.
            MapLatLng converToBD0911 = LatLngConvert.convertToBd0911(context.getLatitude(), context.getLongitude());
            l.setLongitude(converToBD0911.getLongitude());
            l.setLatitude(converToBD0911.getLatitude());
            l.setSimOperatorCode(SystemUtils.getNetworkCode());
            // Membership is always set to 1 here.
            l.setMembership(1);
        }
        return l;
    }

    /**
     * Joins the application's province, city, district and street with "|", e.g. "P|C|D|S"; a null
     * part is written as "null" by string concatenation.
     */
    public static String getLocality(FkhApplication application) {
        return application.getCurrentProvince() + "|" + application.getCurrentCity() + "|" + application.getDistrict() + "|" + application.getStreet();
    }


}
