/*
 * Hosts forced-offline notices: a caller starts it with an int extra under "type", and onCreate
 * picks the notice from that value. Types 12 and 13 both first tell the IM application's listener,
 * when one exists, that the user was forced offline; 12 then shows a two-button CustomDialog and
 * 13 a single-button dialog. Every button handler shown ends by finishing the activity, so the
 * activity stays open only as long as its dialog.
 */
package com.belvaro.swlib.ui.popupui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.runtime.logger.LogEngine;
import com.belvaro.swlib.widget.CustomDialog;
import com.tools.fkhimlib.IMApplication;
import com.tools.fkhimlib.utils.LoginLogic;

public class AgoraLogoutActivity extends CommonAbstractBaseActivity {
    public static final int DIALOG_TYPE = 12;
    public static final int DIALOG_TYPE_IM_FORCE_OFFLINE = 13;
    public static final String DIALOG_TYPE_MASK = "type";

    /**
     * Starts the activity with type 12; FLAG_ACTIVITY_NEW_TASK lets it be launched from a
     * non-activity context such as an application or service.
     */
    public static void notifyAgoraOffline(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, AgoraLogoutActivity.class);
        intent.putExtra(DIALOG_TYPE_MASK, DIALOG_TYPE);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra reads as 0 and falls to the default branch, which logs and finishes
        // without showing anything.
        int type = getIntent().getIntExtra(DIALOG_TYPE_MASK, 0);
        switch (type) {
            case DIALOG_TYPE:
                // Both the static instance and its listener can be null, so the callback is
                // skipped rather than failing before the dialog is shown.
                if (IMApplication.instance != null && IMApplication.instance.getImListener() != null) {
                    IMApplication.instance.getImListener().onIMForceOffline();
                }
                LogEngine.i("traffic20","onIMForceOffline12");
                showAgoraLogout();
                break;
            case DIALOG_TYPE_IM_FORCE_OFFLINE:
                LogEngine.i("traffic20","onIMForceOffline13");
                if (IMApplication.instance != null && IMApplication.instance.getImListener() != null) {
                    IMApplication.instance.getImListener().onIMForceOffline();
                }   
                showOfflineNotice();
                break;
            default:
                Log.e("AgoraLogoutActivity", "without dialog type: " + type);
                finish();
                break;
        }
    }

    private void showOfflineNotice() {
        try {
            DialogUtils.SingleButtonStyle.showNegativeButtonWithTitle(this,
                    "下线通知",
                    "您的账号于另一台设备上登录",
                    "重新登录",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts a new login through the IM application, then closes this
                            // activity.
                            IMApplication.instance.reLogin(true);

                            AgoraLogoutActivity.this.finish();
                        }
                    });
        } catch (Throwable ex) {
            // Any failure building or showing the dialog is printed and reported to
            // ExceptionCollecter instead of crashing the activity.
            ex.printStackTrace();
            ExceptionCollecter.collect(ex);
        }
    }

    protected void showAgoraLogout() {
        try {
            // Not cancelable, so the back key cannot dismiss the dialog; the user must pick a
            // button or the exit image, each of which finishes the activity.
            boolean isCancelable = false;
            CustomDialog dialog = new CustomDialog(getActivity(), isCancelable);
            dialog.setRightText("取消");
            dialog.setLeftText("重新登录");
            dialog.setTitle("通知");
            dialog.setMessage("你的帐号没有在当前设备登录");
            // 退出事件
            dialog.setOnRightListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    AgoraLogoutActivity.this.finish();
                }
            });
            dialog.setOnLeftListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Re-login takes the current user's id, type and name from the application
                    // holder and passes them to LoginLogic.init before finishing.
                    FkhApplicationHolder.FkhApplicationInterface app = FkhApplicationHolder.getFkhApplication();
                    LoginLogic.init(app.getUserId_2(), app.getUserType(), app.getUserName());

                    AgoraLogoutActivity.this.finish();
                }
            });

            dialog.setOnExitListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                    AgoraLogoutActivity.this.finish();
                }
            });
            dialog.show();
        } catch (Throwable ex) {
            ex.printStackTrace();
            ExceptionCollecter.collect(ex);
        }
    }
}
