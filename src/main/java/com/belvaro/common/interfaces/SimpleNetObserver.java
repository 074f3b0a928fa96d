/*
 * Implements the loading-dialog and message hooks using only the Context that subclasses return
 * from getContent.
 */
package com.belvaro.common.interfaces;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 只需给出 Context 的 INetObserver：在 Activity 上显示一个加载框，提示用 Toast 显示。
 */
public abstract class SimpleNetObserver implements INetObserver {

    /**
     * Created once and reused, so repeated showLoadingDialog calls show the same dialog instead of
     * stacking new ones.
     */
    public Dialog loadingDialog;

    public abstract Context getContent();

    @Override
    public Dialog showLoadingDialog() {
        Context context = getContent();
        // A dialog needs the window of an Activity that is still alive; any other context, or an
        // Activity that is finishing, gets no dialog and null.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        if (loadingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            loadingDialog = dialog;
        }
        loadingDialog.show();
        return loadingDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showApiMessage(String message) {
        Context context = getContent();
        // A null context or an empty message shows no toast.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
