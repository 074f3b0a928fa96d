/*
 * Offers static shortcuts that all end in showCustomDialog. That method rejects a null context or
 * a finishing Activity, then builds a CustomDialog, applies the title, message, button texts and
 * listeners, and shows it. The overloads differ only in which text, default and listener lands on
 * which side: the right button is positive and the left negative, matching CustomDialog's
 * constants. Callers must check for a null return.
 */
package com.belvaro.common.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 常用提示对话框。带两个按钮的，左边为取消（negative），右边为确定（positive）；
 * 点击任一按钮先关闭对话框，再回调对应监听（可为 null）。
 * Activity 已结束时不显示，返回 null。
 */
public class DialogUtils {

    public static final String DEFAULT_TITLE = "提示";
    public static final String DEFAULT_OK = "确定";
    public static final String DEFAULT_CANCEL = "取消";

    /**
     * 通用对话框：title 为空时不显示标题，按钮文字为 null 或空时不显示该按钮。
     */
    public static CustomDialog showCustomDialog(Context context, boolean cancelable, String title, String leftText,
                                                String rightText, CharSequence content,
                                                DialogInterface.OnClickListener leftListener,
                                                DialogInterface.OnClickListener rightListener) {
        // Any non-Activity context passes this check.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, cancelable);
        // A null or empty title hides the title and its line. A null or empty leftText or
        // rightText hides that button.
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setLeftText(leftText);
        dialog.setRightText(rightText);
        dialog.setOnLeftListener(leftListener);
        dialog.setOnRightListener(rightListener);
        // The dialog is already showing when returned, so any further setters the caller applies
        // act on a visible dialog.
        dialog.show();
        return dialog;
    }

    /**
     * Replaces null or "" with the default; for example, ("", "取消") gives "取消".
     */
    private static String orDefault(String text, String def) {
        return TextUtils.isEmpty(text) ? def : text;
    }

    // ---------------- alert ----------------

    /** 一个“确定”按钮的提示 */
    public static CustomDialog alert(Context context, String message) {
        // Uses the default title and the OK text, with no listener.
        return alert(context, DEFAULT_TITLE, message);
    }

    public static CustomDialog alert(Context context, String title, String message) {
        return alert(context, title, message, DEFAULT_OK, null);
    }

    /** 一个按钮的提示 */
    public static CustomDialog alert(Context context, String title, String message, String buttonText,
                                     DialogInterface.OnClickListener listener) {
        // The left text is null, so only the right button shows, and it carries the listener. The
        // dialog can be cancelled.
        return showCustomDialog(context, true, title, null, buttonText, message, null, listener);
    }

    /** 确定、取消两个按钮 */
    public static CustomDialog alert(Context context, boolean cancelable, String title, String message,
                                     DialogInterface.OnClickListener positiveListener,
                                     DialogInterface.OnClickListener negativeListener) {
        // Fills in the default OK and cancel texts and forwards to the full overload.
        return alert(context, cancelable, title, message, DEFAULT_OK, DEFAULT_CANCEL, positiveListener, negativeListener);
    }

    /** 两个按钮，positiveText 在右，negativeText 在左 */
    public static CustomDialog alert(Context context, boolean cancelable, String title, String message,
                                     String positiveText, String negativeText,
                                     DialogInterface.OnClickListener positiveListener,
                                     DialogInterface.OnClickListener negativeListener) {
        // Reorders the arguments: showCustomDialog takes left before right, so the negative text
        // and listener go left and the positive ones go right.
        return showCustomDialog(context, cancelable, title, negativeText, positiveText, message,
                negativeListener, positiveListener);
    }

    /** 两个按钮，按左、右的顺序给出文字和监听 */
    public static CustomDialog alert2(Context context, boolean cancelable, String title, String message,
                                      String leftText, String rightText,
                                      DialogInterface.OnClickListener leftListener,
                                      DialogInterface.OnClickListener rightListener) {
        // The arguments are passed through in left-then-right order without swapping.
        return showCustomDialog(context, cancelable, title, leftText, rightText, message, leftListener, rightListener);
    }

    public static CustomDialog showDialog(Context context, String title, String message, String positiveText,
                                          String negativeText, DialogInterface.OnClickListener positiveListener,
                                          DialogInterface.OnClickListener negativeListener) {
        // Same as the two-button alert, with cancelling always allowed.
        return alert(context, true, title, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    // ---------------- 默认样式 ----------------

    /** 只有“确定”按钮、没有标题的提示 */
    public static CustomDialog showDefaultHintCustomDialog(Context context, String message) {
        return showDefaultHintCustomDialog(context, message, null);
    }

    public static CustomDialog showDefaultHintCustomDialog(Context context, String message,
                                                           DialogInterface.OnClickListener listener) {
        // A null title hides the title bar, and only the right OK button shows.
        return showCustomDialog(context, true, null, null, DEFAULT_OK, message, null, listener);
    }

    public static CustomDialog showDefaultHintDriverCustomDialog(Context context, String message) {
        // Identical to showDefaultHintCustomDialog with no listener.
        return showDefaultHintCustomDialog(context, message, null);
    }

    public static CustomDialog showDefaultHintDriverCustomDialog(Context context, String title, String message) {
        // Shows the title when it is non-empty; the OK button has no listener.
        return showCustomDialog(context, true, title, null, DEFAULT_OK, message, null, null);
    }

    /** 取消、确定两个按钮，点击确定回调 */
    public static CustomDialog showDefaultDriverCustomDialog(Context context, String message,
                                                             DialogInterface.OnClickListener rightListener) {
        // The null texts become cancel and OK through showDefaultCustomDialog. The left button has
        // no listener, so it only dismisses.
        return showDefaultCustomDialog(context, null, null, null, message, null, rightListener);
    }

    public static CustomDialog showShipperCustomDialog(Context context, String message,
                                                       DialogInterface.OnClickListener rightListener) {
        // Delegates with its arguments unchanged.
        return showDefaultDriverCustomDialog(context, message, rightListener);
    }

    public static CustomDialog showDefaultDriverCustomDialog(Context context, String title, String leftText,
                                                             String rightText, String message,
                                                             DialogInterface.OnClickListener leftListener,
                                                             DialogInterface.OnClickListener rightListener) {
        return showDefaultCustomDialog(context, title, leftText, rightText, message, leftListener, rightListener);
    }

    /** 按钮文字为空时用“取消”“确定” */
    public static CustomDialog showDefaultCustomDialog(Context context, String title, String leftText,
                                                       String rightText, String message,
                                                       DialogInterface.OnClickListener leftListener,
                                                       DialogInterface.OnClickListener rightListener) {
        // Unlike showCustomDialog, empty texts are replaced with defaults here, so both buttons
        // always appear.
        return showCustomDialog(context, true, title, orDefault(leftText, DEFAULT_CANCEL),
                orDefault(rightText, DEFAULT_OK), message, leftListener, rightListener);
    }

    /** 按给出的文字显示按钮，文字为空的按钮不显示 */
    public static CustomDialog showDriverCustomDialog(Context context, String leftText, String rightText,
                                                      String message, DialogInterface.OnClickListener rightListener) {
        // The texts are used as given, so an empty one hides its button. The left listener is
        // always null.
        return showCustomDialog(context, true, null, leftText, rightText, message, null, rightListener);
    }

    // ---------------- 支付 ----------------

    /** 未设置支付密码，点击“去设置”回调 */
    public static CustomDialog showSettingPayPassword(Context context, DialogInterface.OnClickListener listener) {
        // The left cancel button only dismisses; the right button calls the listener.
        return showCustomDialog(context, true, DEFAULT_TITLE, DEFAULT_CANCEL, "去设置",
                "您还未设置支付密码，请先设置支付密码", null, listener);
    }

    /** 支付密码错误，点击“忘记密码”回调，“重试”关闭 */
    public static CustomDialog showForgetPayPassword(Context context, String message,
                                                     DialogInterface.OnClickListener listener) {
        // An empty or null message falls back to the fixed wrong-password text.
        return showCustomDialog(context, true, DEFAULT_TITLE, "重试", "忘记密码",
                TextUtils.isEmpty(message) ? "支付密码错误" : message, null, listener);
    }

    /** 余额不足，点击“去充值”回调 */
    public static CustomDialog showBalanceNotFree(Context context, DialogInterface.OnClickListener listener) {
        // The left cancel button only dismisses; the right top-up button calls the listener.
        return showCustomDialog(context, true, DEFAULT_TITLE, DEFAULT_CANCEL, "去充值",
                "余额不足，请先充值", null, listener);
    }

    /** 一个按钮的样式 */
    public static class SingleButtonStyle {

        public static CustomDialog showNegativeButton(Context context, String message,
                                                      DialogInterface.OnClickListener listener) {
            // Uses the default OK text.
            return showNegativeButton(context, message, DEFAULT_OK, listener);
        }

        public static CustomDialog showNegativeButton(Context context, String message, String buttonText,
                                                      DialogInterface.OnClickListener listener) {
            return showNegativeButtonWithTitle(context, null, message, buttonText, listener);
        }

        public static CustomDialog showNegativeButtonWithTitle(Context context, String title, String message,
                                                               String buttonText,
                                                               DialogInterface.OnClickListener listener) {
            // Not cancelable, so neither the back key nor an outside touch closes the dialog; only
            // the button does. Because the left text is null, that button sits on the right.
            return showCustomDialog(context, false, title, null, buttonText, message, null, listener);
        }
    }

    /** 取消、确定两个按钮的样式 */
    public static class DoubleButtonStyle {

        public static CustomDialog showDialog(Context context, String message,
                                              DialogInterface.OnClickListener positiveListener) {
            // Uses the default OK text for the right button.
            return showDialog(context, message, DEFAULT_OK, positiveListener);
        }

        public static CustomDialog showDialog(Context context, String message, String positiveText,
                                              DialogInterface.OnClickListener positiveListener) {
            // The left button is the fixed cancel text with no listener; only the right button
            // calls back.
            return showCustomDialog(context, true, null, DEFAULT_CANCEL, positiveText, message, null, positiveListener);
        }
    }
}
