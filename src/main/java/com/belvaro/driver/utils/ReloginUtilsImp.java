/*
 * Supplies the driver app's parts of a re-login. It rebuilds the login request body from a stored
 * password, posts it to the user service, and on a passing response hands the result to
 * LoginService and refreshes local data. getReloginServices depends on getLoginJson, which returns
 * an empty string when no password is stored; in that case the request is refused with an
 * exception instead of being sent.
 */
package com.belvaro.driver.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.constant.GlobalConstant;
import com.belvaro.common.dialog.ReLoginDialog;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.net.encrypt.TDESDigestUtils;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.network.util.ReloginUtils;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.LoginService;
import com.belvaro.driver.service.api.IUserService;
import com.belvaro.driver.ui.LoginActivity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class ReloginUtilsImp extends ReloginUtils {

    public ReloginUtilsImp(FkhApplicationHolder.FkhApplicationInterface application) {
        super(application);
    }

    @Override
    public String getLoginJson() {
        Context context= FkhApplicationHolder.getFkhApplication().getContext();
        FkhApplication application= (FkhApplication) FkhApplicationHolder.getFkhApplication().getContext();
        String password= SharePrefsFileUtils.getSharePrefsFileValue(context,
                "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "qhXz1ES8i7hne0YE");
        if (TextUtils.isEmpty(password)) {
            return "";
        } else {
            String realPwd = TDESDigestUtils.decrypt("baa2658fe7f0d300f604369ea64d7ace", password);
            String log = LoginService.getLogJson(application, realPwd);
            return log;
        }
    }

    @Override
    public String getLoginUrl() {
        return "/logins/driver";
    }

    @Override
    public Observable<JsonObject> getReloginServices() throws Exception {
        String login = getLoginJson();
        // An empty login JSON means no password is stored, so an exception is thrown instead of
        // posting an empty body.
        if (TextUtils.isEmpty(login)) {
            throw new Exception("登录信息无效");
        } else {
            RequestBody body =  RetrofitHelper.getJsonBody(login);
            return HttpClient.getRetrofitInstanse().create(IUserService.class)
                    .doReloginServices(body);
        }
    }

    @Override
    public void showReLoginDialog() {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(applicationInterface.getContext(), ReLoginDialog.class);
        i.putExtra("KV_1", LoginActivity.class.getName());
        applicationInterface.getContext().startActivity(i);
    }

    @Override
    public boolean tipReLogin(Object respObj) {
        final FkhApplication application= (FkhApplication) FkhApplicationHolder.getFkhApplication().getContext();
        LoginResp loginResp = EntityBuilder.getLoginResp(respObj.toString());
        if (loginResp.getRescode() == ResultCode.PASS_OK.getId()) {
            LogUtil.d(respObj.toString());
            LoginService.checkLoginPassword(loginResp, new IResultListener<LoginResp>() {
                @Override
                public void onResult(LoginResp result) {
                    DBContainer.cleanDbCache(application);
                    LoginService.updateConfig(application,result);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(GlobalConstant.isTestUrl(FkhApplicationHolder.getFkhApplication().getContext())){
                                Toast.makeText(applicationInterface.getContext(),"重新登录成功了哦",Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
            });
            return true;
        }else{
            return false;
        }

    }
}
