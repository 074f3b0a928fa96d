/*
 * Wraps an Android PopupWindow whose content is inflated from a layout resource, and reports
 * lifecycle events to an optional WindowOperatorListener. onInflated fires once during
 * construction, onWindowShow fires after each show call, and onWindowHidde fires on dismissal.
 * Placement is either passed straight to show(parent, gravity) or stored first through
 * setShowProperties or setParentView and then used by show().
 */
package com.belvaro.driver.ui.window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

/**
 * function:PopupWindow抽象封装
 */
public class TemplatePopupWindow {

    public WindowOperatorListener listener = null;

    public View contentView;

    public PopupWindow popupWindow;

    public View parentView;

    public int gravity = Gravity.CENTER;

    public int xOffset, yOffset;

    /**
     * Delegates with wrap-content size, then makes outside taps dismiss the window; the empty
     * BitmapDrawable is set as well because PopupWindow needs some background for outside-touch
     * dismissal on older platform versions.
     */
    public TemplatePopupWindow(Context context, int windowLayout, WindowOperatorListener listener) {
        this(context, windowLayout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, listener);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * The listener is stored before inflation so onInflated can fire here, before focus and size
     * are set; inflating with no parent means the root element's layout_ attributes are not
     * applied.
     */
    public TemplatePopupWindow(Context context, int windowLayout, int width, int height, WindowOperatorListener listener) {
        this.listener = listener;
        popupWindow = new PopupWindow(context);
        contentView = LayoutInflater.from(context).inflate(windowLayout, null, false);
        popupWindow.setContentView(contentView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (this.listener != null) {
            this.listener.onInflated(contentView);
        }
        popupWindow.setFocusable(true);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * This is a field initializer, which Java runs before the constructor body, so it is already
     * non-null when the constructor registers it.
     */
    public OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            if (listener != null) {
                listener.onWindowHidde();
            }
        }
    };

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setBackgroundDrawable(Drawable d) {
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(d);
        }
    }

    /**
     * Replaces the constructor's dismiss listener, so onWindowHidde stops firing unless the given
     * listener forwards to it.
     */
    public void setOutsideTouchable(boolean touchable, OnDismissListener listener) {

        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(touchable);
            popupWindow.setOnDismissListener(listener);
        }

    }

    public void setParentView(View parent) {
        this.parentView = parent;
    }

    public void setPopupWindowFocusable(boolean focusable) {
        if (popupWindow != null) {
            popupWindow.setFocusable(focusable);
        }
    }

    public void setShowProperties(View parent, int gravity, int xOffset, int yOffset) {
        this.parentView = parent;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * Uses zero offsets and stores neither parent nor gravity, so a later show() still uses the
     * values from setShowProperties.
     */
    public void show(View parent, int gravity) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, 0, 0);
            if (listener != null) {
                listener.onWindowShow();
            }
        }
    }

    /**
     * Needs parentView set first through setParentView or setShowProperties; gravity defaults to
     * CENTER and both offsets to 0.
     */
    public void show() {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parentView, gravity, xOffset, yOffset);
            if (listener != null) {
                listener.onWindowShow();
            }
        }
    }

    public interface WindowOperatorListener {

        public void onInflated(View contentView);

        public void onWindowShow();

        public void onWindowHidde();

    }
}
