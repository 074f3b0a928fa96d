/*
 * Maps numeric certification states to labels and colours, shows certification hint dialogs, and
 * refreshes the user's certification data from the server into FkhApplication. getDriverInfo
 * fetches the profile and copies reject messages, the three certification states and driver
 * details onto the application object. handelSpeciaFunctionView later reads those states to decide
 * whether a feature may open. The gating and show methods share the static authDialog, so opening
 * one tracked dialog first dismisses the other. The alert methods show separate, untracked
 * dialogs. Per getAuthRealStatus, states 0 to 3 read as not certified, in review, passed and
 * rejected.
 */
package com.belvaro.driver.auth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;

import com.belvaro.authenticator.ui.AuthCarOwnerActivity;
import com.belvaro.authenticator.ui.AuthDriverActivity;
import com.belvaro.common.entity.driverbean.Driver;
import com.belvaro.common.interfaces.ICallBack;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.DriverResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.api.IDriverSerivce;

import io.reactivex.Observable;

/**
 * 获取认证状态的工具类
 */
public class AuthUtils {

    /**
     * Holds the single tracked certification dialog across all calls. Each show method dismisses
     * and replaces it, and clearOnDismiss resets it to null when that same dialog closes some
     * other way.
     */
    public static CustomDialog authDialog;

    /**
     * 弹出认证框
     *
     * @param context 上下文
     */
    public static void alertDriverIsAuth(Activity context) {
        // The three alert methods use the plain hint dialog and do not store it in authDialog, so
        // a later show method will not dismiss it.
        DialogUtils.showDefaultHintCustomDialog(context, "该功能需要驾驶员资格认证，您提交的信息正在认证中，请耐心等待。");
    }

    /**
     * 弹出认证框
     *
     * @param context 上下文
     */
    public static void alertOwerIsAuth(Activity context) {
        DialogUtils.showDefaultHintCustomDialog(context, "该功能需要车主资格认证，您提交的信息正在认证中，请耐心等待。");
    }

    /**
     * 弹出认证审核中提示
     *
     * @param context 上下文
     */
    public static void alertAuthing(Activity context) {
        DialogUtils.showDefaultHintCustomDialog(context, "正在认证审核中，请您耐心等待。");
    }

    /**
     * 获取认证状态的颜色
     *
     * @param context    上下文
     * @param authStutas 认证状态
     * @return int 颜色int值
     */
    public static int getAuthRealStatusColor(Context context, int authStutas) {
        // Without a context the colour resources cannot be read, so a hard-coded colour is
        // returned instead of a status colour.
        if (context == null)
            return Color.parseColor("#FF5A00");
        int color;
        // Uses the same codes as getAuthRealStatus: 0 gives yellow, 1 blue, 2 green and 3 the
        // rejection colour. Any other value, including a negative one, falls to black.
        switch (authStutas) {
            case 0:
                color = context.getResources().getColor(R.color.color_status_yellow);
                break;
            case 1:
                color = context.getResources().getColor(R.color.color_status_blue);
                break;
            case 2:
                color = context.getResources().getColor(R.color.color_status_green);
                break;
            case 3:
                color = context.getResources().getColor(R.color.color_ff0054);
                break;
            default:
                color = context.getResources().getColor(R.color.black);
                break;
        }
        return color;
    }

    /**
     * 获取认证资格状态的颜色
     *
     * @param context    上下文
     * @param authStutas 认证状态
     * @return int 颜色
     */
    public static int getAuthZigeStatusColor(Context context, int authStutas) {
        // With no context a hard-coded colour string is parsed instead, and it differs from the
        // fallback in getAuthRealStatusColor.
        if (context == null)
            return Color.parseColor("#00000000");
        int color;
        switch (authStutas) {
            case 0:
                color = context.getResources().getColor(R.color.color_status_yellow);
                break;
            case 1:
                color = context.getResources().getColor(R.color.color_status_blue);
                break;
            case 2:
                color = context.getResources().getColor(R.color.color_status_green);
                break;
            // Qualification states 3, 4 and 5 all share the rejection colour, so a value of 4
            // renders the same as 3.
            case 3:
            case 4:
            case 5:
                color = context.getResources().getColor(R.color.color_ff0054);
                break;
            default:
                color = context.getResources().getColor(R.color.black);
                break;
        }
        return color;
    }


    /**
     * 获取车主或者司机的详细信息
     *
     * @param application 应用
     * @param callback    结果回调
     */
    public static void getDriverInfo(FkhApplication application, BaseHttpObserver<DriverResp> callback) {
        // Delegates with no INetObserver. Both shorter overloads end in the four-argument version,
        // passing null for whatever they omit.
        getDriverInfo(application, null, callback);
    }

    /**
     * 获取车主或者司机的详细信息
     *
     * @param application  应用
     * @param iNetObserver 网路请求的实体
     * @param callback     网络回调视图
     */
    public static void getDriverInfo(FkhApplication application, INetObserver iNetObserver, BaseHttpObserver<DriverResp> callback) {
        getDriverInfo(application, iNetObserver, callback, null);
    }

    /**
     * 获取司机端或者车主的详细信息
     *
     * @param application 应用
     * @param iNetObserver 网路请求的实体
     * @param callback    网络回调视图
     * @param callBack    回调接口
     */
    public static void getDriverInfo(final FkhApplication application, INetObserver iNetObserver, final BaseHttpObserver<DriverResp> callback, final ICallBack<DriverResp> callBack) {
        // sendRequest gets a service holder, which builds the request observable, and an inner
        // observer, which handles the result. The caller's BaseHttpObserver is never subscribed
        // directly.
        HttpClient.sendRequest(iNetObserver, new HttpServicesHolder<IDriverSerivce, DriverResp>() {
            @Override
            public Observable<DriverResp> getHttpObservable(IDriverSerivce iDriverSerivce) {
                // The request is keyed by application.getUserId_2() as read at send time.
                return iDriverSerivce.getDriverInfo(application.getUserId_2());
            }
        }, new BaseHttpObserver<DriverResp>() {
            @Override
            public void onComplete() {
                // Only onComplete is forwarded to the caller's BaseHttpObserver. Both caller hooks
                // run before the inner observer's own completion handling.
                if (callback != null)
                    callback.onComplete();
                if (callBack != null)
                    callBack.onCompleted();
                super.onComplete();
            }

            @Override
            public void handleResultOkResp(DriverResp notUseResp) {
                // Every field is written onto the application before callBack is notified, so code
                // in onSuccess can already read the new states, for example through
                // isCarOwerCertificationOk.
                DriverResp resp = notUseResp;
                //设置认证失败的文案
                application.setSijiRejectInfo(resp.getSijiRejectInfo());
                application.setOwnerRejectInfo(resp.getOwnerRejectInfo());
                //设置司机的认证状态
                application.setIsAuthDriver(resp.getIsAuthDriver());
                //设置车主的认证状态
                application.setIsAuthOwner(resp.getIsAuthOwner());
                //设置实名的认证状态
                application.setAuthenticationStatus(resp.getAuthenticationStatus());
                Driver driver = resp.getDriver();
                // Driver details are copied only when the response has a driver. Otherwise the
                // stored name, phone, default car, plate and ID number stay as they were.
                if (driver != null) {
                    application.setUserName(driver.getDriverName());
                    application.setUserMobileNo(driver.getMobileNo());
                    application.setCarInfoId(driver.getDefaultCarId());
                    application.setLicensePlateNo(driver.getDefaultCarPlateNo());
                    application.setIdCardNo(driver.getIdCardNo());
                }
                if (callBack != null)
                    callBack.onSuccess(resp);
            }

            // A response that is not OK changes nothing on the application and does not call
            // callBack.onSuccess.
            @Override
            public void handleResultOtherResp(DriverResp notUseResp) {

            }
        });
    }

    /**
     * 司机的认证状态的根据
     *
     * @param authStates 认证的状态
     * @return String 解析出认证状态的描述
     */
    public static String getAuthRealStatus(int authStates) {
        String authStr;
        // Unknown codes fall back to the not-certified label, so 7 and 0 give the same text.
        switch (authStates) {
            case 0:
                authStr = "未认证";
                break;
            case 1:
                authStr = "认证中";
                break;
            case 2:
                authStr = "认证通过";
                break;
            case 3:
                authStr = "认证不通过";
                break;
            default:
                authStr = "未认证";
                break;
        }
        return authStr;
    }

    /**
     * 处理车主和司机的认证并弹出相对应的提示框
     *
     * @param context     上下文
     * @param application 应用
     * @return true 认证通过，false 认证不通过
     */
    public static boolean handelSpeciaFunctionView(Context context, FkhApplication application) {
        // Gate for restricted features. In driver mode only the real-name state counts, and a
        // failure opens the real-name dialog. In owner mode, state 2 passes, 1 shows the in-review
        // notice, and anything else shows the go-to-owner-certification dialog. For example, an
        // owner with state 3 gets showGotoCertificationAuth and the result false.
        if (application.isCurrentDriver()) {//当前模式是司机
            if (isRealNameAuthSuccess(context, application)) {
                return true;
            }
            return false;
        } else {//车主
            if (isCarOwerCertificationOk(application)) {
                return true;
            } else if (application.getIsAuthOwner() == 1) {
                showCarOwnerAuing(context);
                return false;
            }
            showGotoCertificationAuth(context, application);
            return false;
        }
    }

    /**
     * Owner certification counts as passed only at state 2.
     */
    public static boolean isCarOwerCertificationOk(FkhApplication application) {
        return application.getIsAuthOwner() == 2;
    }

    public static boolean isDriverCertificationOk(FkhApplication application) {
        return application.getIsAuthDriver() == 2;
    }

    /**
     * This check has a side effect: any state other than 2 opens the real-name dialog before
     * returning false. Callers should therefore not show their own prompt as well.
     */
    public static  boolean isRealNameAuthSuccess(Context context, FkhApplication application) {
        if (application.getAuthenticationStatus() == 2) {
            return true;
        }
        showGotoRealNameAuth(context, application);
        return false;
    }

    public static void showCarOwnerAuing(Context context) {
        // The previous tracked dialog is dismissed before the new one is stored, so two
        // certification dialogs never stack.
        if (authDialog != null) {
            authDialog.dismiss();
            authDialog = null;
        }
        authDialog = clearOnDismiss(DialogUtils.showDefaultHintDriverCustomDialog(context, "该功能需要车主资格认证，您提交的信息正在认证中，请耐心等待。"));
    }

    /**
     * Registers a dismiss listener so authDialog does not keep a closed dialog. Returns the same
     * dialog, or null if null was passed.
     */
    private static CustomDialog clearOnDismiss(CustomDialog dialog) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // The identity check stops a dismiss callback from an older, already replaced
                    // dialog from clearing the newer dialog now stored.
                    if (authDialog == d) {
                        authDialog = null;
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * The click listener opens AuthDriverActivity in driver mode and AuthCarOwnerActivity
     * otherwise. The mode is read when the button is clicked, not when the dialog opens. The other
     * button gets a null listener.
     */
    public static void showGotoRealNameAuth(final Context context, final FkhApplication application) {
        if (authDialog != null) {
            authDialog.dismiss();
            authDialog = null;
        }
        String contentMsg = "该功能需要实名认证\n您还没有通过认证";
        authDialog = clearOnDismiss(DialogUtils.showDefaultDriverCustomDialog(context, "提示", "暂不认证","立即认证", contentMsg,
                null, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (application.isCurrentDriver()) {//当前模式是司机
                    context.startActivity(new Intent(context, AuthDriverActivity.class));
                } else {//车主
                    context.startActivity(new Intent(context, AuthCarOwnerActivity.class));
                }
            }
        }));
    }

    /**
     * Works like showGotoRealNameAuth, but always opens AuthDriverActivity whatever the current
     * mode.
     */
    public static void showGotoDriverCertificationAuth(final Context context, final FkhApplication application) {
        if (authDialog != null) {
            authDialog.dismiss();
            authDialog = null;
        }
        String contentMsg = "该功能需要驾驶员资格认证，您还没有通过认证。";
        authDialog = clearOnDismiss(DialogUtils.showDefaultDriverCustomDialog(context, "提示", "暂不认证","立即认证", contentMsg,
                null, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, AuthDriverActivity.class));
            }
        }));
    }

    /**
     * Owner counterpart that always opens AuthCarOwnerActivity. handelSpeciaFunctionView uses it
     * when the owner state is neither 1 nor 2.
     */
    public static void showGotoCertificationAuth(final Context context, final FkhApplication application) {
        if (authDialog != null) {
            authDialog.dismiss();
            authDialog = null;
        }
        String contentMsg = "该功能需要车主资格认证，您还没有通过认证。";
        authDialog = clearOnDismiss(DialogUtils.showDefaultDriverCustomDialog(context, "提示", "暂不认证","立即认证", contentMsg,
                null, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, AuthCarOwnerActivity.class));
            }
        }));
    }
}
