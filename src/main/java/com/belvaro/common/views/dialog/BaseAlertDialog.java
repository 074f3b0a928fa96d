/*
 * Base dialog whose subclasses supply a layout id, set up their controls and style the window.
 * onCreate calls these hooks in a fixed order: it removes the title, sets the layout, runs
 * initView and then runs initAnimation.
 */
package com.belvaro.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 自定义布局对话框的基类：子类给出布局、初始化控件和窗口样式。
 */
public abstract class BaseAlertDialog extends Dialog {

    public BaseAlertDialog(Context context) {
        super(context);
    }

    public BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** 对话框布局 */
    public abstract int getContentViewId();

    /** 窗口位置、大小、动画 */
    public abstract void initAnimation();

    /** 布局加载后初始化控件 */
    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, or Android throws, so this
        // stays ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentViewId());
        initView(savedInstanceState);
        // Runs after initView, so the window is styled once the controls already exist.
        initAnimation();
    }

    /** 窗口居中，宽高包裹内容 */
    public void initDialogWindowWrap() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public int getScreenWidth() {
        // Returns the full display width in raw pixels.
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
