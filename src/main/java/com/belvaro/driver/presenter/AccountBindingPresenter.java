/*
 * Drives the account-binding screen. Each call shows the activity's loading dialog, sends one
 * request through HttpClient using an IUserService observable, and routes the response back to the
 * activity. getCode requests a verification code. updateUserDevice builds a LoginRequest with a
 * hashed password, and on success passes the response through LoginService.checkLoginPassword
 * before the activity is told that login succeeded. Both flows dismiss the dialog in onCompleted
 * and show the same fixed network-error toast in onError.
 */
package com.belvaro.driver.presenter;

import android.content.Context;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.net.encrypt.DigestUtils;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.driver.entity.LoginRequest;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.LoginService;
import com.belvaro.driver.service.api.IUserService;
import com.belvaro.driver.ui.AccountBindingActivity;

import io.reactivex.Observable;

public class AccountBindingPresenter {
    public Context context;
    public AccountBindingActivity activity;

    public AccountBindingPresenter(Context context){
        this.context=context;
        // The cast throws ClassCastException for any other context, so the presenter must be built
        // with the AccountBindingActivity itself.
        this.activity=(AccountBindingActivity)context;
    }

    /**
     * The code argument goes straight to IUserService.getCode. An OK response is only logged, and
     * any other response shows its message as a toast.
     */
    public void getCode(final String code){
        activity.showLoadingDialog();
               HttpClient.sendRequest(null, new HttpServicesHolder<IUserService, BaseResp>() {
                   @Override
                   public Observable<BaseResp> getHttpObservable(IUserService iUserService) {
                       return iUserService.getCode(code);
                   }
               }, new BaseHttpObserver<BaseResp>() {
                   @Override
                   public void handleResultOkResp(BaseResp baseResp) {
                       LogUtil.d("respresp: "+baseResp.getMessage());
                   }

                   @Override
                   public void handleResultOtherResp(BaseResp baseResp) {
                       LogUtil.d("respresp: "+baseResp.getMessage());
                       if(baseResp!=null){
                           ToastUtil.showMessage(baseResp.getMessage());
                       }
                   }

                   @Override
                   public void onCompleted() {
                       // Closes the loading dialog that getCode opened at its start.
                       getActivity(AccountBindingPresenter.this).dismissLoadingDialog();
                   }

                   @Override
                   public void onError(String message) {
                       // The toast text tells the user a network error occurred and asks them to
                       // check their network.
                       ToastUtil.showMessage("网络异常，请检查您的网络!");
                   }
               }, false);
    }

    /**
     * Sends the mobile number, validate code and hashed password to update the device binding. The
     * application is passed to LoginService.updateL, and its login status is set to false when the
     * server answers with a non-OK response.
     */
    public void updateUserDevice(final String mobileNo, String passWord,final String validateCode, final FkhApplication application){
        activity.showLoadingDialog();
        final LoginRequest loginRequest=new LoginRequest();
        loginRequest.setUserMobileNo(mobileNo);
        loginRequest.setValidateCode(validateCode);
        // At this point the request carries only the mobile number and validate code, because the
        // password is set after this call.
        LoginService.updateL(loginRequest, application);
        // The password gets the same fixed string on both sides and is then MD5-hashed, so only
        // the digest is placed in the request.
        passWord = "acmeco" + passWord + "acmeco";
        passWord = DigestUtils.encode(passWord, DigestUtils.ALGORITHM.MD5);
        loginRequest.setUserPassword(passWord);
        HttpClient.sendRequest(null, new HttpServicesHolder<IUserService, LoginResp>() {
            @Override
            public Observable<LoginResp> getHttpObservable(IUserService iUserService) {
                return iUserService.updateUserDevice(loginRequest);
            }
        }, new BaseHttpObserver<LoginResp>() {
            @Override
            public void handleResultOkResp(LoginResp loginResp) {
                // An OK response is checked again by LoginService before the activity hears of it.
                // loginSuccess receives both the response and the request that was sent.
                LoginService.checkLoginPassword(loginResp, new IResultListener<LoginResp>() {
                    @Override
                    public void onResult(LoginResp loginResp) {
                        getActivity(AccountBindingPresenter.this).loginSuccess(loginResp,loginRequest);
                    }
                });

            }

            @Override
            public void handleResultOtherResp(LoginResp loginResp) {
                // Any non-OK result clears the login status before the server message is shown.
                application.setLoginStatus(false);
                if(loginResp!=null){
                    ToastUtil.showMessage(loginResp.getMessage());
                }
            }

            @Override
            public void onCompleted() {
                getActivity(AccountBindingPresenter.this).dismissLoadingDialog();
                // Submit is re-enabled together with dismissing the dialog, whichever path the
                // response took.
                getActivity(AccountBindingPresenter.this).setSubmitEnable(true);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showMessage("网络异常，请检查您的网络!");
            }
        },false);
    }

    /**
     * Static accessor that the anonymous observers use to reach the activity through the presenter
     * instance.
     */
    public static AccountBindingActivity getActivity(AccountBindingPresenter presenter) {
        return presenter.activity;
    }


}
