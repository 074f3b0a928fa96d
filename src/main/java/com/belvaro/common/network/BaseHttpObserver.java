/*
 * Handles the outcome of a reactive HTTP call. onNext sorts responses by rescode into handlers
 * that subclasses can override, and onError(Throwable) turns a failure into either a prompt code
 * or a relogin dialog. Both error paths end in onError(String). onComplete marks the observer
 * finished and dismisses the loading dialog. Because showLoadingDialog wires the dialog's
 * dismissal to cancel(), completedFlag decides whether that dismissal also fires onCancel.
 */
package com.belvaro.common.network;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.belvaro.common.entity.NameMapResp;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.network.restful.ResponseException;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.runtime.context.ContextEngine;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class BaseHttpObserver<T> extends ObserverImpl<T> {

    public static final String TAG = "BaseHttpObserver";
    /**
     * Compared with a BaseResp rescode and with the mapped HTTP code in onError; a match shows the
     * relogin dialog instead of an error prompt.
     */
    public static final int Relogin_Faild_Code = -999;
    public boolean isRefresh = false;
    /*是否完成（完成后关闭进度条时不再调用取消回调）*/
    public boolean completedFlag = false;

    /**是否自动toast接口返回的，错误信息,默认true。*/
    public boolean isAutoErrorToast = true;

    /**
     * Holds the dialog from the last showLoadingDialog call; it stays null until then, or when no
     * netObserver is set.
     */
    public Dialog loadingDialog = null;
    /**
     * Optional UI host; when it is null, messages go to ToastUtil and no loading dialog is shown
     * or dismissed.
     */
    public INetObserver netObserver;
    public Disposable mSubscription = null;

    public BaseHttpObserver<T> autoErrorToast(boolean isAutoErrorToast) {
        return setAutoErrorToast(isAutoErrorToast);
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    public void onError(Throwable e) {
        // Stack traces are printed and logged only while ContextEngine._Debug is true.
        if(ContextEngine._Debug){
            if(e!=null) e.printStackTrace();
            LogUtil.d(TAG + " onError: " + Log.getStackTraceString(e));
        }

        try {

            // A ResponseException whose BaseResp carries Relogin_Faild_Code opens the relogin dialog.
            // Any other BaseResp goes to handleErrorBaseResp. Neither is passed to ExceptionCollecter.
            // Without a BaseResp nothing is shown at all.
            if (e instanceof ResponseException) {
                BaseResp resp = ((ResponseException) e).getBaseResp();
                if (resp != null && resp.getRescode() == Relogin_Faild_Code) {
                    ReloginUtilHolder.getReloginUtils().postShowReloginDialog();
                } else if (resp != null) {
                    //自定义错误处理
                    handleErrorBaseResp(resp);
                }

            } else {
                // Stays 0 for a null e and for any throwable that none of the checks below match,
                // so PromptInfoUtils then receives 0.
                int code = 0;
                if (e != null) {
                    // An HTTP status error passes its status, for example 404, on as the prompt
                    // code.
                    if(e instanceof HttpException){
                        code = ((HttpException) e).code();
                    }
                    boolean isConnectError = false;
                    if(e instanceof ConnectException){
                        isConnectError = true;
                    }
                    if(e instanceof SocketTimeoutException){
                        isConnectError = true;
                    }
                    if (e instanceof UnknownHostException) {
                        isConnectError = true;
                    }
                    // Connection refused, timeout and unknown host all map to the single code
                    // 1009.
                    if (isConnectError) {
                        code = 1009;
                    }
                    // A Gson parse failure maps to 501.
                    if(e instanceof JsonSyntaxException){
                        code =501;
                    }
                }
                // Only an HttpException reporting -999 can reach this branch; every other code
                // becomes a default prompt through onError(String).
                if (code == Relogin_Faild_Code) {
                        ReloginUtilHolder.getReloginUtils().postShowReloginDialog();
                } else {//默认错误处理
                    onError(PromptInfoUtils.getDefaultErrorPrompt(code));
                }

                // Collected after the prompt; a throw here or while prompting is caught below and
                // collected as well.
                ExceptionCollecter.collect(e);
            }
        } catch (Throwable e2) {
            ExceptionCollecter.collect(e2);
        }finally {
            // Every path, including a failure inside the handling, ends in onComplete, which sets
            // completedFlag and dismisses the loading dialog.
            onComplete();
        }
    }


    @Override
    public void onNext(T t) {
        try {
            // BaseResp and NameMapResp get the same split: PASS_OK goes to handleResultOkResp,
            // NO_DATA to handleResultNoDataResp, and any other rescode to handleResultOtherResp;
            // other types go to handleOriginalResponse.
            if (t instanceof BaseResp) {
                int responseCode = ((BaseResp) t).getRescode();
                if (responseCode == ResultCode.PASS_OK.getId()) {
                    handleResultOkResp(t);
                } else if (responseCode == ResultCode.NO_DATA.getId()) {//成功，无数据
                    handleResultNoDataResp(t);
                } else {
                    handleResultOtherResp(t);
                }
            } else if (t instanceof NameMapResp) {
                int responseCode = ((NameMapResp) t).getRescode();
                if (responseCode == ResultCode.PASS_OK.getId()) {
                    handleResultOkResp(t);
                } else if (responseCode == ResultCode.NO_DATA.getId()) {//成功，无数据
                    handleResultNoDataResp(t);
                } else {
                    handleResultOtherResp(t);
                }
            } else {
                handleOriginalResponse(t);
            }

        } catch (Throwable e2) {
            // A throw from any handler is collected and its message toasted directly, regardless
            // of isAutoErrorToast and netObserver.
            ExceptionCollecter.collect(e2);

            ToastUtil.showMessage(e2.getMessage());
            LogUtil.d("fkh",Log.getStackTraceString(e2));
        }
    }

    /**
     * Hook for a loading dialog that is dismissed before completion; empty by default.
     */
    public void onCancel() {
    }

    /*下列方法可按需重写*/
    public void handleOriginalResponse(T t) {

    }

    public void handleResultOkResp(T t) {
    }

    /**
     * Shows the server's message through onError(String), so it obeys isAutoErrorToast.
     */
    public void handleErrorBaseResp(BaseResp resp) {
        onError(resp.getMessage());
    }

    /**
     * Treats a NO_DATA reply as an error and shows its message; other types are ignored.
     */
    public void handleResultNoDataResp(T t) {
        if (t instanceof BaseResp) {
            onError(((BaseResp) t).getMessage());
        } else if (t instanceof NameMapResp) {
            onError(((NameMapResp) t).getMessage());
        }
    }

    public void handleResultOtherResp(T t) {
        if (t instanceof BaseResp) {
            onError(((BaseResp) t).getMessage());
        } else if (t instanceof NameMapResp) {
            onError(((NameMapResp) t).getMessage());
        }
    }

    /**
     * Calls onCancel only while completedFlag is false, so the dismissal done by onComplete is not
     * taken as a cancel.
     */
    public void cancel() {
        if (!completedFlag) {
            onCancel();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Set before the dialog is dismissed below, because the dismiss listener calls cancel(),
        // which would otherwise fire onCancel for a request that has finished.
        completedFlag = true;

        if (netObserver != null) {
            netObserver.dismissLoadingDialog();
        }
    }

    public BaseHttpObserver<T> setAutoErrorToast(boolean autoErrorToast) {
        isAutoErrorToast = autoErrorToast;
        return this;
    }

    public void setNetObserver(INetObserver netObserver) {
        this.netObserver = netObserver;
    }

    public Disposable getSubscription() {
        return mSubscription;
    }

    public void setSubscription(Disposable subscription) {
        this.mSubscription = subscription;

    }

    /**
     * Any dismissal of this dialog calls cancel(). Without a netObserver the loadingDialog field is
     * returned unchanged.
     */
    public Dialog showLoadingDialog() {
        if (netObserver != null) {
            loadingDialog = netObserver.showLoadingDialog();
            if (loadingDialog != null)
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        cancel();
                    }
                });
        }
        return loadingDialog;
    }

    /**
     * Shows msg only when isAutoErrorToast is true, through the netObserver when one is attached
     * and through ToastUtil otherwise.
     */
    public void onError(String msg) {
        if (netObserver != null) {
            if (isAutoErrorToast)
                netObserver.showApiMessage(msg);
        } else {
            if (isAutoErrorToast)
                ToastUtil.showApiMessage(msg);
        }
    }
}
