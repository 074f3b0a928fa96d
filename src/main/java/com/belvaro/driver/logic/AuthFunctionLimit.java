/*
 * Loads the driver's profile from the server and copies it into the application object and the
 * cached login user. The shorter getDriverInfo overloads all lead to the four-argument one, which
 * uses its own observer. The BaseHttpObserver passed in is only told about completion, while
 * success and failure results go to the optional ICallBack.
 */
package com.belvaro.driver.logic;

import com.belvaro.common.entity.driverbean.Driver;
import com.belvaro.common.entity.driverbean.DriverInfo;
import com.belvaro.common.interfaces.ICallBack;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.driver.cache.Userdata;
import com.belvaro.driver.resp.DriverResp;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.api.IDriverSerivce;

import io.reactivex.Observable;

public class AuthFunctionLimit {

    /**
     * Makes the request with no network observer and no callback, so only baseHttpObserver's
     * onComplete is invoked.
     */
    public static void getDriverInfo(FkhApplication application, BaseHttpObserver<DriverResp> baseHttpObserver) {
        getDriverInfo(application,  null, baseHttpObserver);
    }


    public static void getDriverInfo(FkhApplication application, INetObserver netObserver, BaseHttpObserver<DriverResp> baseHttpObserver){
        getDriverInfo(application,  netObserver, baseHttpObserver, null);
    }

    /**
     * Wraps callBack in a DriverResp callback; a null callBack turns every event into a no-op.
     * onSuccess hands the DriverResp to a callback typed for DriverInfo, which compiles only
     * because DriverResp is assignable to DriverInfo.
     */
    public static void getDriverInfo(FkhApplication application, ICallBack<DriverInfo> callBack){


        getDriverInfo(application,  null, null, new ICallBack<DriverResp>() {
            @Override
            public void onSuccess(DriverResp o) {
                if (callBack != null) {
                    callBack.onSuccess(o);
                }
            }

            @Override
            public void onFail(String hint) {
                if (callBack != null) {
                    callBack.onFail(hint);
                }
            }

            @Override
            public void onCompleted() {
                if (callBack != null) {
                    callBack.onCompleted();
                }
            }
        });
    }

    /**
     * netObserver is handed to HttpClient.sendRequest. The user id is read from application when
     * the request is built, so application must not be null at that point.
     */
    public static void getDriverInfo(FkhApplication application, INetObserver netObserver, BaseHttpObserver<DriverResp> baseHttpObserver , ICallBack<DriverResp> callBack){
        HttpClient.sendRequest(netObserver, new HttpServicesHolder<IDriverSerivce, DriverResp>() {

            @Override
            public Observable<DriverResp> getHttpObservable(IDriverSerivce serivce) {
                return serivce.getDriverInfo(application.getUserId_2());
            }
        }, new BaseHttpObserver<DriverResp>() {

            @Override
            public void handleResultOkResp(DriverResp resp) {
                if(application!=null){
                    // Only the party-member mark is copied into the cached login user and saved
                    // back. A null cached user is skipped, but the application fields are still
                    // updated.
                    LoginResp loginResp = Userdata.getUser();

                    if(loginResp!=null){
                        loginResp.setPartyMemberMark(resp.getPartyMemberMark());
                        Userdata.saveUser(loginResp);

                    }

                    application.setUserInfo(resp);
                    application.setSijiRejectInfo(resp.getSijiRejectInfo());
                    application.setOwnerRejectInfo(resp.getOwnerRejectInfo());
                    application.setIsAuthDriver(resp.getIsAuthDriver());
                    application.setIsAuthOwner(resp.getIsAuthOwner());
                    application.setAuthenticationStatus(resp.getAuthenticationStatus());
                    Driver driver = resp.getDriver();
                    // Driver-specific fields are updated only when the response carries a driver;
                    // otherwise their earlier values remain.
                    if (driver != null) {
                        application.setUserPoints(driver.getGrade());
                        application.setUserName(driver.getDriverName());
                        application.setUserMobileNo(driver.getMobileNo());
                        application.setCarInfoId(driver.getDefaultCarId());
                        application.setLicensePlateNo(driver.getDefaultCarPlateNo());
                        application.setIdCardNo(driver.getIdCardNo());

                    }
                }

                if (callBack != null) {
                    callBack.onSuccess(resp);
                }
            }

            @Override
            public void handleResultOtherResp(DriverResp obj) {

                if (obj != null) {
                    ToastUtil.showMessage(obj.getMessage());
                }

                if (callBack != null && obj != null) {
                    callBack.onFail(obj.getMessage());
                }
            }

            @Override
            public void onComplete() {
                // Completion is forwarded to the caller's observer and then to the callback,
                // before the base onComplete runs.
                if (baseHttpObserver != null) {
                    baseHttpObserver.onComplete();
                }

                if (callBack != null) {
                    callBack.onCompleted();
                }
                super.onComplete();
            }

        } );
    }


}
