/*
 * Fills in and wires up a shared title bar found by fixed view ids, either in an activity's
 * content or inside a given title view. Each helper looks the control up on every call and does
 * nothing when it is missing, so screens without a title bar or right button can call these
 * freely.
 */
package com.belvaro.common.utils.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belvaro.common.R;

/**
 * 模板标题栏：标题 tv_title、返回 btn_back、右侧按钮 btn_top_right。控件不存在时忽略。
 */
public class TemplateTitleUtil {

    public static void setTitle(Activity activity, String title) {
        setText(activity.findViewById(R.id.tv_title), title);
    }

    /**
     * The View overloads need a non-null titleView, since the lookup is called on it directly.
     */
    public static void setTitle(View titleView, String title) {
        setText(titleView.findViewById(R.id.tv_title), title);
    }

    /**
     * Text is only set when btn_top_right is a TextView or a subclass such as Button; other view
     * types are left as they are, though visibility and click listeners still apply to them.
     */
    public static void setButtonText(Activity activity, String text) {
        setText(activity.findViewById(R.id.btn_top_right), text);
    }

    public static void setButtonText(View titleView, String text) {
        setText(titleView.findViewById(R.id.btn_top_right), text);
    }

    public static void setButtonVisibility(Activity activity, int visibility) {
        setVisibility(activity.findViewById(R.id.btn_top_right), visibility);
    }

    public static void setButtonVisibility(View titleView, int visibility) {
        setVisibility(titleView.findViewById(R.id.btn_top_right), visibility);
    }

    public static void registerButtonEnvent(Activity activity, View.OnClickListener listener) {
        View button = activity.findViewById(R.id.btn_top_right);
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * 点击返回按钮等同于按返回键
     */
    public static void registerBackEnvent(final Activity activity) {
        View back = activity.findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing the click through onBackPressed gives the back button the same
                    // handling as the system back key, including any override in the activity.
                    activity.onBackPressed();
                }
            });
        }
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
