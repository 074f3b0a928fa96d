/*
 * Shows the dialogs that block claiming a waybill by QR scan until identity, driver-qualification
 * or vehicle checks pass. Callers set a static flag; checkAndShowAuthExceptionDialog reads it,
 * runs either the status switch in showAuthStatusDialog or the vehicle dialog, and then clears the
 * flag. Each dialog is an ExceptionDialog that outside taps cannot dismiss, with a message
 * containing a styled key phrase and a right button. Failure and requirement dialogs open an auth
 * screen from that button, while the review dialogs only close.
 */
package com.belvaro.driver.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;

import com.obnotia.engine.utils.util.StringUtils;
import com.obnotia.support.ui.dialog.ExceptionDialog;
import com.belvaro.driver.R;
import com.belvaro.driver.auth.AuthUtils;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.cars.MangerCarActivity;

import unnamed.DriverQualClickListener;
import unnamed.DriverQualFailClickListener;
import unnamed.RealNameClickListener;
import unnamed.RealNameFailClickListener;

public class ScanQrUtils {

    /**
     * 显示扫码领单认证信息标志
     */
    public static int showScanQrAuthInfo = 0;

    /**
     * 检验扫码领单认证信息
     */
    public static void checkAndShowAuthExceptionDialog(FkhApplication ap, Context context) {
        //如果不是扫码领单点击操作 不判断认证信息
        if (showScanQrAuthInfo == 1 || showScanQrAuthInfo == 2) {
            // Only 1 and 2 are consumed: after the dialog the flag goes back to 0, so a repeated
            // call shows nothing until it is set again. Any other value is left unchanged and
            // shows nothing.
            if (showScanQrAuthInfo == 1) {
                //判断实名认证,资格认证信息
                ScanQrUtils.showAuthStatusDialog(ap, context);
            } else if (showScanQrAuthInfo == 2) {
                //判断认证车辆信息
                ScanQrUtils.showCarAuthFailDialog(context);
            }
            //将标识恢复成否
            showScanQrAuthInfo = 0;
        }
    }

    /**
     * Both statuses are read from the application singleton at call time, so the dialog reflects
     * whatever state was last stored there.
     */
    public static void showAuthStatusDialog(FkhApplication ap, Context context) {
        int authenticationStatus = ap.getAuthenticationStatus();//实名认证
        int isAuthDriver = ap.getIsAuthDriver();//司机资格认证
        // Any identity status other than 1, 2 or 3, such as 0 or -1, falls to the default branch
        // and shows the real-name-required dialog.
        switch (authenticationStatus) {
            case 1:
            case 3:
                //实名认证不通过，弹出去实名认证弹窗
                showRealNameFailDialog(context);
                break;
            case 2:
                //继续判断司机资格认证
                switch (isAuthDriver) {
                    case 1:
                    case 4:
                        //资格认证审核中，弹出资格认证审核弹窗
                        showDriverQualReviewDialog(context);
                        break;
                    case 3:
                    case 5:
                        //资格认证不通过，弹出去资格认证弹窗
                        showDriverQualFailDialog(context);
                        break;
                    case -1:
                    case 0:
                        //未认证,弹出去资格认证弹窗
                        showDriverQualRequiredDialog(context);
                        break;
                    default:
                        //其他状态不弹窗
                        break;
                }
                break;
            default:
                //未认证实名信息，弹出去实名认证弹窗
                showRealNameRequiredDialog(context);
                break;
        }
    }

    /**
     * 执行点击事件
     */
    public static void onRealNameFailClick(ExceptionDialog dialog, Context context, DialogInterface dialogInterface, int i) {
        // Dismisses before navigating, so the dialog is not left open behind the H5 page. The
        // other three handlers do the same and all lead to the driver-auth page, including both
        // real-name ones.
        dialog.dismiss();
        AppUtils.goAuthDriver(context);
    }

    /**
     * 执行点击事件
     */
    public static void onRealNameClick(ExceptionDialog dialog, Context context, DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        AppUtils.goAuthDriver(context);
    }

    /**
     * 执行点击事件
     */
    public static void onDriverQualFailClick(ExceptionDialog dialog, Context context, DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        AppUtils.goAuthDriver(context);
    }

    /**
     * 执行点击事件
     */
    public static void onDriverQualClick(ExceptionDialog dialog, Context context, DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        AppUtils.goAuthDriver(context);
    }

    /**
     * 实名认证不通过
     */
    public static void showRealNameFailDialog(Context context) {
        ExceptionDialog mExceptionDialog = new ExceptionDialog(context);
        // With outside taps disabled, the dialog closes only through its button handler.
        mExceptionDialog.setCanceledOnTouchOutside(false);
        String realname = "实名认证";
        // The highlighted phrase is part of the message text, so the span helper receives a phrase
        // that occurs in the content.
        String content = realname + "不通过！请先完成实名认证，再进行扫码领单！";
        SpannableString sp = StringUtils.getColorSpanBoldStyleSpanString(content, realname,
                Color.parseColor("#646566"));
        // Failure dialogs use the red header and no-pass icon, while the "required" dialogs use
        // the orange header and auth icon.
        mExceptionDialog.setHeadBgImage(R.drawable.bg_app_exception_red)
                .setHeadIconImage(R.drawable.ic_ex_no_pass)
                .setContent(sp)
                .setRightBtnText("去认证实名信息");
        // The listener gets both the dialog and the context, so it can dismiss one and navigate
        // with the other.
        mExceptionDialog.setOnClickListener(new RealNameFailClickListener(mExceptionDialog, context));
        mExceptionDialog.show();
    }

    /**
     * 未认证实名信息
     */
    public static void showRealNameRequiredDialog(Context context) {
        ExceptionDialog mExceptionDialog = new ExceptionDialog(context);
        mExceptionDialog.setCanceledOnTouchOutside(false);
        String realname = "认证实名信息";
        // Here the phrase sits in the middle of the message rather than at its start.
        String content = "请先去" + realname + "，再进行扫码领单！";
        SpannableString sp = StringUtils.getColorSpanBoldStyleSpanString(content, realname,
                Color.parseColor("#646566"));
        mExceptionDialog.setHeadBgImage(R.drawable.bg_app_exception_orange)
                .setHeadIconImage(R.drawable.ic_ex_auth)
                .setContent(sp)
                .setRightBtnText("去认证实名信息");
        mExceptionDialog.setOnClickListener(new RealNameClickListener(mExceptionDialog, context));
        mExceptionDialog.show();
    }

    /**
     * 资格认证不通过
     */
    public static void showDriverQualFailDialog(Context context) {
        ExceptionDialog mExceptionDialog = new ExceptionDialog(context);
        mExceptionDialog.setCanceledOnTouchOutside(false);
        String realname = "驾驶员资格认证";
        // Same layout as the real-name failure dialog, with the qualification phrase and button
        // text.
        String content = realname + "不通过！请先完成，再进行扫码领单！";
        SpannableString sp = StringUtils.getColorSpanBoldStyleSpanString(content, realname,
                Color.parseColor("#646566"));
        mExceptionDialog.setHeadBgImage(R.drawable.bg_app_exception_red)
                .setHeadIconImage(R.drawable.ic_ex_no_pass)
                .setContent(sp)
                .setRightBtnText("去认证驾驶员资格");
        mExceptionDialog.setOnClickListener(new DriverQualFailClickListener(mExceptionDialog, context));
        mExceptionDialog.show();
    }

    /**
     * 未认证司机资格
     */
    public static void showDriverQualRequiredDialog(Context context) {
        ExceptionDialog mExceptionDialog = new ExceptionDialog(context);
        mExceptionDialog.setCanceledOnTouchOutside(false);
        String realname = "认证驾驶员资格";
        String content = "请先去" + realname + "，再进行扫码领单！";
        SpannableString sp = StringUtils.getColorSpanBoldStyleSpanString(content, realname,
                Color.parseColor("#646566"));
        mExceptionDialog.setHeadBgImage(R.drawable.bg_app_exception_orange)
                .setHeadIconImage(R.drawable.ic_ex_auth)
                .setContent(sp)
                .setRightBtnText("去认证驾驶员资格");
        // Pairs with showDriverQualRequiredDialog the same way RealNameClickListener pairs with
        // showRealNameRequiredDialog.
        mExceptionDialog.setOnClickListener(new DriverQualClickListener(mExceptionDialog, context));
        mExceptionDialog.show();
    }

    /**
     * 车辆认证未通过
     */
    public static void showCarAuthFailDialog(Context context) {
        ExceptionDialog mExceptionDialog = new ExceptionDialog(context);
        mExceptionDialog.setCanceledOnTouchOutside(false);
        String strAuthError = "认证未通过";
        // Highlights only the "not approved" phrase inside a sentence about the user's vehicles.
        String content = "我的车辆中存在" + strAuthError + "的车辆，请认证通过后再扫码领单！";
        SpannableString sp = StringUtils.getColorSpanBoldStyleSpanString(content, strAuthError,
                Color.parseColor("#646566"));
        mExceptionDialog.setHeadBgImage(R.drawable.bg_app_exception_red)
                .setHeadIconImage(R.drawable.ic_ex_no_pass)
                .setContent(sp)
                .setRightBtnText("去认证车辆");
        // Dismisses first, then opens the vehicle list only when
        // AuthUtils.handelSpeciaFunctionView returns true; on false, nothing more happens here.
        mExceptionDialog.setOnClickListener((dialogInterface, i) -> {
            mExceptionDialog.dismiss();
            if (AuthUtils.handelSpeciaFunctionView(context, FkhApplication.getInstance())) {
                context.startActivity(new Intent(context, MangerCarActivity.class));
            }
        });
        mExceptionDialog.show();
    }

    /**
     * 实名认证审核中
     */
    public static void showRealNameReviewDialog(Context context) {
        ExceptionDialog mExceptionDialog = new ExceptionDialog(context);
        mExceptionDialog.setCanceledOnTouchOutside(false);
        String realname = "实名认证";
        String content = realname + "审核中，请耐心等待。";
        SpannableString sp = StringUtils.getColorSpanBoldStyleSpanString(content, realname,Color.parseColor("#646566"));
        // Review dialogs set no header images, show the extra flags from setShowKf and
        // setShowWaiting, and use a plain back button.
        mExceptionDialog.setContent(sp)
                .setRightBtnText("返回")
                .setShowKf(true)
                .setShowWaiting(true);
        // The button only closes the dialog and starts no navigation.
        mExceptionDialog.setOnClickListener((dialogInterface, i) -> mExceptionDialog.dismiss());
        mExceptionDialog.show();
    }

    /**
     * 司机资格认证审核中
     */
    public static void showDriverQualReviewDialog(Context context) {
        ExceptionDialog mExceptionDialog = new ExceptionDialog(context);
        mExceptionDialog.setCanceledOnTouchOutside(false);
        String realname = "驾驶员资格认证审核中";
        // The phrase already contains "under review", so the message is built around it with a
        // comma.
        String content = realname + "，审核通过即可扫码领单，请耐心等待。";
        SpannableString sp = StringUtils.getColorSpanBoldStyleSpanString(content, realname,Color.parseColor("#646566"));
        mExceptionDialog.setContent(sp)
                .setRightBtnText("返回")
                .setShowKf(true)
                .setShowWaiting(true);
        mExceptionDialog.setOnClickListener((dialogInterface, i) -> mExceptionDialog.dismiss());
        mExceptionDialog.show();
    }
}
