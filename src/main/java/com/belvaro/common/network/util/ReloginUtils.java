/*
 * Base for a blocking re-login. The subclass supplies the login request as an Observable and
 * judges its response in tipReLogin. relogin waits on the calling thread for the first response
 * and, on any failure, queues showReLoginDialog on the main thread.
 */
package com.belvaro.common.network.util;

import android.os.Handler;
import android.os.Looper;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.exception.ExceptionCollecter;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * 登录失效后的重新登录：应用给出登录请求与结果判断，失败时在主线程弹出重新登录界面。
 */
public abstract class ReloginUtils {

    public final FkhApplicationHolder.FkhApplicationInterface applicationInterface;
    /**
     * Bound to the main looper so the dialog is shown on the UI thread, whichever thread called
     * relogin.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public ReloginUtils(FkhApplicationHolder.FkhApplicationInterface applicationInterface) {
        this.applicationInterface = applicationInterface;
    }

    public abstract String getLoginJson();

    public abstract String getLoginUrl();

    public abstract Observable<JsonObject> getReloginServices() throws Exception;

    public abstract void showReLoginDialog();

    /**
     * 处理重新登录的返回，登录成功返回 true。
     */
    public abstract boolean tipReLogin(Object respObj);

    /**
     * 用保存的登录信息同步重新登录一次（需在后台线程调用），不成功时弹出重新登录界面。
     */
    public boolean relogin() {
        boolean success = false;
        try {
            // blockingFirst waits for the first item; an error or an empty stream throws, which is
            // collected and leaves success false.
            JsonObject resp = getReloginServices().blockingFirst();
            success = resp != null && tipReLogin(resp);
        } catch (Exception e) {
            ExceptionCollecter.collect(e);
        }
        if (!success) {
            postShowReloginDialog();
        }
        return success;
    }

    public void postShowReloginDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showReLoginDialog();
            }
        });
    }
}
