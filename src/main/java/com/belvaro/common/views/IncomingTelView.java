/*
 * A code-built overlay panel that shows an incoming number and a verification note above other
 * apps. showView fills in the text and schedules attach on the main looper after a delay;
 * hiddenView cancels any pending attach and removes the panel if it was added. The added flag and
 * the pendingShow runnable are the shared state that keep a second show from adding the view twice
 * and let a hide win over a delayed show.
 */
package com.belvaro.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.entity.VerifyMobileNoEntity;

/**
 * 来电提示浮窗：来电号码是平台认证用户时，在屏幕上方显示提示，挂断后移除。
 */
public class IncomingTelView extends LinearLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView numberView;
    private final TextView infoView;
    private boolean added = false;
    private Runnable pendingShow;

    public IncomingTelView(Context context) {
        this(context, null);
    }

    public IncomingTelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(Color.parseColor("#E61A8CFF"));
        numberView = new TextView(context);
        numberView.setTextColor(Color.WHITE);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        addView(numberView);
        addView(infoView);
    }

    /** delay 毫秒后显示来电信息 */
    public void showView(final String phoneNumber, VerifyMobileNoEntity user, long delay) {
        // Any earlier pending show is cancelled so only the latest number is attached; a negative
        // delay is treated as zero.
        cancelPending();
        numberView.setText("来电：" + phoneNumber);
        // Only whether user is null matters here; none of its fields are shown.
        infoView.setText(user != null ? "平台认证用户" : "");
        pendingShow = new Runnable() {
            @Override
            public void run() {
                pendingShow = null;
                attach();
            }
        };
        handler.postDelayed(pendingShow, Math.max(0, delay));
    }

    /** 移除浮窗 */
    public void hiddenView() {
        cancelPending();
        if (added) {
            try {
                windowManager().removeView(this);
            } catch (RuntimeException ignored) {
                // 已被系统移除
            }
            added = false;
        }
    }

    private void cancelPending() {
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
            pendingShow = null;
        }
    }

    private WindowManager windowManager() {
        // Add and remove both go through the application context's window manager, so the same
        // manager handles this view each time.
        return (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private void attach() {
        if (added) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.TRANSLUCENT;
        // Not focusable and not touch modal, so touches outside the panel and key input still
        // reach the app underneath.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A failed addView leaves added false, so hiddenView skips the remove and a later showView
        // can try again.
        try {
            windowManager().addView(this, lp);
            added = true;
        } catch (RuntimeException e) {
            // 没有悬浮窗权限时不显示
            added = false;
        }
    }
}
