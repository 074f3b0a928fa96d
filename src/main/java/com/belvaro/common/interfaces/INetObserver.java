/*
 * Screen-side hooks a request flow calls to show or hide loading and to display server messages.
 */
package com.belvaro.common.interfaces;

import android.app.Dialog;

/**
 * 发请求的界面：请求期间显示加载框，结束后关闭，失败时显示接口提示。
 */
public interface INetObserver {

    /**
     * 显示加载框，返回显示的对话框（没有时返回 null）。
     */
    Dialog showLoadingDialog();

    void dismissLoadingDialog();

    void showApiMessage(String message);
}
