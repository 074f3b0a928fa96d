/*
 * Builds a translucent, rounded box holding a spinner and an optional message line. show keeps at
 * most one dialog in the static sDialog field: it hides any previous one before creating the next,
 * and hide dismisses the dialog and clears the field. createDialog can also be used on its own to
 * get a dialog that is not tracked.
 */
package com.belvaro.common.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示框。show/hide 操作同一个全局实例，再次 show 时先关闭上一个。
 */
public class LoadingDialog {

    /**
     * Null when nothing is shown, after hide, or after a failed show.
     */
    private static Dialog sDialog;

    /** 创建（不显示）一个加载框，message 为空时只有进度圈 */
    public static Dialog createDialog(Context context, String message, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16dp to pixels, truncating; the same value is used for the padding and the
        // corner radius.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        // The corner radius is half the padding, which is 8dp.
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setTextColor(Color.WHITE);
            messageView.setText(message);
            root.addView(messageView);
        }
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // Clears the window's default background, so only the rounded box is visible.
            dialog.getWindow().setBackgroundDrawable(null);
        }
        dialog.setCancelable(cancelable);
        // An outside touch never cancels the dialog; the back key cancels it only when cancelable
        // is true.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** 显示全局加载框 */
    public static Dialog show(Context context) {
        return show(context, null);
    }

    /** 显示带文字的全局加载框 */
    public static Dialog show(Context context, String message) {
        // Hides the previous box first, even if the new context turns out to be unusable.
        hide();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        // Boxes created through show can always be cancelled with the back key.
        sDialog = createDialog(context, message, true);
        try {
            // If show throws a RuntimeException, the field is cleared and null is returned.
            sDialog.show();
        } catch (RuntimeException e) {
            // 不是界面的 Context，无法显示
            sDialog = null;
        }
        return sDialog;
    }

    /** 关闭全局加载框 */
    public static void hide() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (RuntimeException ignored) {
                // 所在窗口已销毁
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            sDialog = null;
        }
    }
}
