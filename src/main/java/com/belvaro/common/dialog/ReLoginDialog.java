/*
 * An Activity that at once shows a prompt the user cannot cancel. Its single button calls toLogin,
 * and the login screen's class name arrives as a string extra under KV_1.
 */
package com.belvaro.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * 登录失效时弹出的提示界面（透明 Activity，可由应用 Context 启动）。
 * 点击“重新登录”清空任务栈，打开 KV_1 给出的登录界面。
 */
public class ReLoginDialog extends Activity {

    /** 登录界面的类名 */
    public static final String KEY_LOGIN_CLASS = "KV_1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("登录已失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toLogin();
                    }
                })
                .show();
    }

    public void toLogin() {
        String loginClass = getIntent().getStringExtra(KEY_LOGIN_CLASS);
        if (loginClass != null) {
            Intent intent = new Intent();
            intent.setClassName(this, loginClass);
            // NEW_TASK with CLEAR_TASK removes every activity in the old task, so the login screen
            // starts alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // The activity finishes even when the extra is missing; then the prompt just closes and
        // nothing opens.
        finish();
    }
}
