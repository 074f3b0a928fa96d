/*
 * Wraps an Android PopupWindow built from a layout resource and reports its lifecycle to an
 * optional WindowOperatorListener. The constructor inflates the layout, sets it as content and
 * hands it to onInflated. It then makes the window focusable, sized and closable by an outside
 * touch, with dismissal forwarded to onWindowHidde. Each show overload calls onWindowShow after
 * showAtLocation. The no-argument show uses the parent, gravity and offsets stored by
 * setShowProperties or setParentView, so one of those must run first.
 */
package com.belvaro.fkhcoupon.window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * <p>
 * 描述：封装的选择弹出框，应用时，应实现WindowOperatorListener( 没有时可以为空），用来实现自定的一些操作（如：设置view等）
 * </p>
 */
public class TemplatePopupWindow {
    public View contentView;//窗体的视图
    public PopupWindow popupWindow;//对话框
    public int gravity = Gravity.CENTER;//弹出位置，默认是在中间弹出
    public View parentView;//弹出窗体的父视图
    /**
     * xOffset and yOffset start at 0 and, like gravity, are read only by the no-argument show().
     */
    public int xOffset;//x轴偏移量
    public int yOffset;//y轴偏移量

    /**
     * onInflated runs once inside the constructor, onWindowShow after each show call, and
     * onWindowHidde on each dismissal while onDismissListener is installed.
     */
    public interface WindowOperatorListener {
        /**
         * 当窗体还没有显示时，回调方法
         *
         * @param contentView 视图最外层的父视图，可以从下面通过它获取自己布局中的各种控件
         */
        void onInflated(View contentView);

        void onWindowShow();

        void onWindowHidde();
    }

    public WindowOperatorListener windowOperatorListener = null;


    /**
     * @param context
     * @param layoutResID             布局ID
     * @param layoutWidth             布局大小（可以设置为：ViewGroup.LayoutParams.MATCH_PARENT  或 ViewGroup.LayoutParams.WRAP_CONTENT）具体请参照 ViewGroup.LayoutParams
     * @param layoutHeight            布局大小
     * @param windowOperatorListener  窗体操作回调，可以为空
     */
    public TemplatePopupWindow(Context context, int layoutResID, int layoutWidth, int layoutHeight, WindowOperatorListener windowOperatorListener) {
        this.windowOperatorListener = windowOperatorListener;
        popupWindow = new PopupWindow(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null root, so its root layout parameters are not applied,
        // and the window size comes from layoutWidth and layoutHeight.
        contentView = inflater.inflate(layoutResID, null, false);
        popupWindow.setContentView(contentView);
        /* 回调 */
        if (null != this.windowOperatorListener) {
            // This runs before size, focus and the dismiss listener are set, so the listener can
            // bind views but cannot rely on the window being configured.
            this.windowOperatorListener.onInflated(contentView);
        }
        // Java runs the onDismissListener field initializer before this constructor body, even
        // though the field appears later in the source, so the listener passed below is not null.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(layoutWidth);
        popupWindow.setHeight(layoutHeight);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        /* 设置弹出框关闭监听 */
        popupWindow.setOnDismissListener(onDismissListener);
        /* 设置外部触摸事件可点,否则点击外部该弹出框不会消失 */
        popupWindow.setOutsideTouchable(true);
        //设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 将对象创建完成后（setShowProperties 后面没有连续加点属性），调用show()方法显示
     *
     * @param context
     * @param layoutResID             布局ID
     * @param windowOperatorListener  窗体操作回调，可以为空
     */
    public TemplatePopupWindow(Context context, int layoutResID, WindowOperatorListener windowOperatorListener) {
        this(context, layoutResID, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, windowOperatorListener);
    }

    /**
     * 通过对象显示，弹出窗体是否显示需要自己再单独控制，这里默认直接显示
     *
     * @param y 窗体的父视图
     * @param x 弹出窗体的位置
     */
    public void show(View y, int x) {
        // Despite the names, y is the parent view and x is the gravity. The offsets are fixed at
        // 0, and the stored xOffset and yOffset are ignored.
        if (null != popupWindow) {
            popupWindow.showAtLocation(y, x, 0, 0);
            //回调
            if (null != windowOperatorListener) {
                windowOperatorListener.onWindowShow();
            }
        }
    }

    /**
     * 点击弹出窗体之外可关闭弹出窗体
     *
     * @param outsideTouchable true:可以关闭,false：不可以关闭
     * @param onDismissListener 窗体关闭监听，接收一个按下Back按钮或点击该窗体外面自动关闭窗体的通知
     */
    public void setOutsideTouchable(boolean outsideTouchable, PopupWindow.OnDismissListener onDismissListener) {
        // This replaces the dismiss listener installed by the constructor, so onWindowHidde stops
        // firing unless the listener passed here does that work. Passing null leaves no dismissal
        // callback.
        if (null != popupWindow) {
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * 窗体消失监听器对象
     */
    public PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // This fires for dismiss() as well as for Back or an outside touch, so onWindowHidde
            // follows every close while this listener is installed.
            if (null != windowOperatorListener) {
                windowOperatorListener.onWindowHidde();
            }
        }
    };

    /*
    通过对象显示
     */
    /**
     * @param y 窗体的父视图
     * @param x 弹出窗体的位置
     * @param xOffset 相对于x轴的偏移量，正值向右偏移，负值向左偏移
     * @param yOffset 相对于y轴的偏移量，正值向下偏移，负值向上偏移
     */
    public void show(View y, int x, int xOffset, int yOffset) {
        if (null != popupWindow) {
            popupWindow.showAtLocation(y, x, xOffset, yOffset);
            //回调
            if (null != windowOperatorListener) {
                windowOperatorListener.onWindowShow();
            }
        }
    }

    /*
    通过对象显示
     */
    public void show() {
        if (null != popupWindow) {
            popupWindow.showAtLocation(parentView, gravity, xOffset, yOffset);
            //回调
            if (null != windowOperatorListener) {
                windowOperatorListener.onWindowShow();
            }
        }
    }

    public void dismiss() {
        if (null != popupWindow) {
            // PopupWindow.dismiss invokes the installed dismiss listener, which leads to
            // onWindowHidde while the constructor's listener is in place.
            popupWindow.dismiss();
        }
    }

    /**
     * 显示前需要调用的属性,即在调用show()之前调用
     *
     * @param parentView 窗体的父视图
     * @param gravity 弹出窗体的位置
     * @param x       相对于x轴的偏移量，正值向右偏移，负值向左偏移
     * @param y       相对于y轴的偏移量，正值向下偏移，负值向上偏移
     */
    public void setShowProperties(View parentView, int gravity, int x, int y) {
        this.parentView = parentView;
        this.gravity = gravity;
        xOffset = x;
        yOffset = y;
    }

    /**
     * 设置背景
     *
     * @param background
     */
    public void setBackgroundDrawable(Drawable background) {
        if (null != popupWindow) {
            // This replaces the empty BitmapDrawable set in the constructor, which was set so that
            // outside touches close the window.
            popupWindow.setBackgroundDrawable(background);
        }
    }


    /**
     * 设置popupWindow的焦点
     *
     * @param focusable
     */
    public void setPopupWindowFocusable(boolean focusable) {
        if (null != popupWindow) {
            popupWindow.setFocusable(focusable);
        }
    }

    /**
     * 设置popupWindow的父视图
     *
     * @param View
     */
    public void setParentView(View View) {
        // Only the parent changes here; gravity and the offsets keep their current values, which
        // default to Gravity.CENTER and 0.
        this.parentView = View;
    }
}
