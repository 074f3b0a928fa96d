/*
 * App-wide helpers: string and number checks delegated to other utility classes, null-guarded
 * Android system calls, request parameters built from the application's last location, a
 * call-record request, and two password dialogs. handleForgetPayPassword returns whether it
 * consumed a response, so callers can run their own error handling when it returns false.
 * detectWeakPassword marks the application as checked and then uses PasswordCheckUtil's score to
 * decide on a reminder.
 */
package com.belvaro.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.validateUtils.ValidateUtils;
import com.belvaro.driver.service.api.IUserService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共函数
 */
public class CommonUtils {

    // 支付密码错误次数过多，需要找回支付密码
    public static final int CODE_FORGET_PAY_PASSWORD = 2059;
    /**
     * Resolved by name at run time through setClassName with the context's package, so a missing
     * activity shows up only when the button is tapped.
     */
    public static final String FORGET_PAY_PASSWORD_ACTIVITY = "com.belvaro.paylib.ui.security.ForgetPayPwdActivity";
    // 强度分不高于此值的登录密码视为弱密码
    public static final int WEAK_PASSWORD_SCORE = 30;

    public static boolean isStringValid(String value) {
        return !StringUtils.isStringInvalid(value);
    }

    public static boolean isStringInvalid(String value) {
        return StringUtils.isStringInvalid(value);
    }

    public static String formatFloatString(String value) {
        return NumberUtils.formatFloatString(value);
    }

    public static boolean validateIsMobileNum(String mobile) {
        return ValidateUtils.validateIsMobileNum(mobile);
    }

    public static void sendMessage(Message msg, Handler handler) {
        // The message is dropped silently if either argument is null.
        if (handler != null && msg != null) {
            handler.sendMessage(msg);
        }
    }

    public static void cancelNotify(Context context, int notifyId) {
        // getSystemService may return null; cancellation is then skipped.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token, so nothing is hidden.
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 当前位置(经纬度)作为请求参数
     */
    public static Map<String, String> getLocationMap() {
        Map<String, String> map = new HashMap<String, String>();
        // Only a CommonBaseApplication carries coordinates; any other holder result yields an
        // empty map, so callers must tolerate missing latitude and longitude keys. Values go
        // through String.valueOf, e.g. 31.2304 becomes "31.2304".
        FkhApplicationHolder.FkhApplicationInterface app = FkhApplicationHolder.getFkhApplication();
        if (app instanceof CommonBaseApplication) {
            map.put("latitude", String.valueOf(((CommonBaseApplication) app).getLatitude()));
            map.put("longitude", String.valueOf(((CommonBaseApplication) app).getLongitude()));
        }
        return map;
    }

    public static boolean ifPasswordAlreadySet(CommonBaseApplication app) {
        return app != null && app.getHasBalancePwd();
    }

    /**
     * 记录一次通话；任一方 id 为 0 时不记录
     */
    public static void saveCall(Context context, final long userId, final long calledUserId) {
        // Zero ids are treated as unset and no request is sent.
        if (userId == 0 || calledUserId == 0) {
            return;
        }
        // The observer subclass adds no handling of its own, so the result is not acted on here.
        HttpClient.sendRequest(null, new HttpServicesHolder<IUserService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IUserService service) {
                return service.addCallRecord(userId, calledUserId);
            }
        }, new BaseHttpObserver<BaseResp>() {
        });
    }

    /**
     * 支付密码错误次数过多(2059)时提示并可进入找回支付密码，返回 true 表示已处理
     */
    public static boolean handleForgetPayPassword(final Context context, BaseResp resp) {
        // Any other rescode, or a null response, is left to the caller.
        if (resp == null || resp.getRescode() != CODE_FORGET_PAY_PASSWORD) {
            return false;
        }
        // A null message is replaced by an empty string; Cancel has a null listener and only
        // dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(resp.getMessage() == null ? "" : resp.getMessage())
                .setNegativeButton("取消", null)
                .setPositiveButton("忘记密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClassName(context, FORGET_PAY_PASSWORD_ACTIVITY);
                        ActivityUtils.startActivity(context, intent);
                    }
                })
                .show();
        return true;
    }

    /**
     * 登录密码强度过低时提醒修改，每次登录只提醒一次
     */
    public static void detectWeakPassword(CommonBaseApplication app, Activity activity, String password) {
        // An empty password returns before the checked flag is set.
        if (app == null || password == null || password.length() == 0) {
            return;
        }
        // The flag is set whether or not the dialog appears.
        app.setAlreadyCheckPwd(true);
        // A score of 30 or less shows the dialog: "abcdef" scores 6×4 + 0 = 24 and is warned,
        // while "abc12345" scores 32 + 20 = 52 and is not.
        if (PasswordCheckUtil.computePasswordStrongScore(password) <= WEAK_PASSWORD_SCORE) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("您的登录密码过于简单，为了账户安全，建议尽快修改密码")
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }
}
