/*
 * Null-tolerant helpers for common view operations: text, visibility, enabled state, colors,
 * compound drawables, padding, width and inflation. Methods given a null view do nothing or return
 * a default such as "" or false, and the resource-based helpers convert resource ids to pixels or
 * colors before applying them. Several overloads delegate to one core method, such as the int
 * visibility setter.
 */
package com.belvaro.common.utils.viewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.constants.Direction;
import com.belvaro.common.interfaces.IResultListener;

/**
 * View 操作的空值安全写法：view 为 null 时什么也不做
 */
public class ViewUtil {

    public static String getPrompt() {
        return "提示";
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            // A null text is shown as an empty string rather than passed on.
            view.setText(text == null ? "" : text);
        }
    }

    public static void setText(TextView view, int stringResId) {
        if (view != null) {
            view.setText(stringResId);
        }
    }

    public static void setText(Activity activity, int viewId, CharSequence text) {
        View view = activity.findViewById(viewId);
        // The lookup result is ignored when it is absent or not a TextView.
        if (view instanceof TextView) {
            setText((TextView) view, text);
        }
    }

    /**
     * 空值显示为"--"
     */
    public static void setText2(TextView view, String text) {
        if (view != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so either shows "--".
            view.setText(TextUtils.isEmpty(text) ? "--" : text);
        }
    }

    public static String getText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        // The result is trimmed, so a field holding only spaces reads as "", and a null view also
        // yields "".
        return view.getText().toString().trim();
    }

    public static void setHint(TextView view, String hint) {
        if (view != null) {
            view.setHint(hint);
        }
    }

    /**
     * 填入已有的值；只有值为空时才允许编辑
     */
    public static void bindAndEnableEmptyFiled(TextView view, String value) {
        if (view == null) {
            return;
        }
        view.setText(value == null ? "" : value);
        // Enabled state follows the value: "" or null leaves the field editable, any non-empty
        // value locks it.
        view.setEnabled(TextUtils.isEmpty(value));
    }

    public static boolean isViewEnabled(View view) {
        return view != null && view.isEnabled();
    }

    public static void enableView(View view, boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public static void setViewClickable(View view, boolean clickable) {
        if (view != null) {
            // Focus settings follow clickability so a view switched off can neither be tapped nor
            // take focus.
            view.setClickable(clickable);
            view.setFocusable(clickable);
            view.setFocusableInTouchMode(clickable);
        }
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisibility(Activity activity, int viewId, int visibility) {
        setVisibility(activity.findViewById(viewId), visibility);
    }

    public static void setVisibility(View view, boolean visible) {
        // false maps to GONE, which frees the layout space, not INVISIBLE.
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }

    /**
     * 显示/隐藏切换，结果(切换后是否可见)交给 listener
     */
    public static void toggleViewVisible(View view, IResultListener<Boolean> listener) {
        if (view == null) {
            return;
        }
        // Only VISIBLE counts as shown, so an INVISIBLE view becomes VISIBLE here and a visible
        // view becomes GONE.
        boolean visible = !isViewVisible(view);
        setVisibility(view, visible);
        if (listener != null) {
            listener.onResult(visible);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setTextColor(TextView view, Integer color) {
        // The boxed color lets callers pass null to keep the current text color.
        if (view != null && color != null) {
            view.setTextColor(color);
        }
    }

    public static void setTextViewColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public static void setTextUnderLine(TextView view) {
        if (view != null) {
            // The underline bit is ORed into the existing paint flags so other flags survive.
            view.getPaint().setFlags(view.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            view.getPaint().setAntiAlias(true);
        }
    }

    public static void hideTextDrawble(TextView view) {
        if (view != null) {
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * position 0-3 为左、上、右、下；其他值把四个位置都设为 drawable
     */
    public static void setCompoundDrawables(Context context, TextView view, int position, Drawable drawable) {
        if (view == null) {
            return;
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; a drawable with empty bounds would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        if (position < 0 || position > 3) {
            view.setCompoundDrawables(drawable, drawable, drawable, drawable);
            return;
        }
        // Other sides are read back from the view so only the chosen slot changes; for example
        // position 2 replaces the right drawable and keeps left, top and bottom.
        Drawable[] drawables = view.getCompoundDrawables();
        drawables[position] = drawable;
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void setDrawableLeft(Context context, TextView view, int drawableId) {
        if (view == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        setCompoundDrawables(context, view, 0, drawable);
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void setEditTextInputType(EditText view, int inputType) {
        if (view != null) {
            view.setInputType(inputType);
        }
    }

    public static int getColor(Resources resources, int colorId) {
        return resources.getColor(colorId);
    }

    public static ColorDrawable getColorDrawable(Resources resources, int colorId) {
        return new ColorDrawable(resources.getColor(colorId));
    }

    public static int getIDimensionPixel(Resources resources, int dimenId) {
        return resources.getDimensionPixelSize(dimenId);
    }

    /**
     * 四个边距都是尺寸资源 id
     */
    public static void setPadding(View view, Resources resources, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(resources.getDimensionPixelSize(left), resources.getDimensionPixelSize(top),
                    resources.getDimensionPixelSize(right), resources.getDimensionPixelSize(bottom));
        }
    }

    /**
     * 只改一个方向的内边距，其他保持不变；padding 为尺寸资源 id
     */
    public static void updateDirectionPaddingWithId(View view, Direction direction, int padding) {
        if (view == null || direction == null) {
            return;
        }
        // For a dimension of 8dp on a density-2 screen, value is 16 px and only the chosen side
        // becomes 16.
        int value = view.getResources().getDimensionPixelSize(padding);
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        // The enum's name is compared ignoring case; a direction with any other name leaves all
        // four paddings as they were, though setPadding still runs.
        String name = direction.name();
        if ("LEFT".equalsIgnoreCase(name)) {
            left = value;
        } else if ("TOP".equalsIgnoreCase(name)) {
            top = value;
        } else if ("RIGHT".equalsIgnoreCase(name)) {
            right = value;
        } else if ("BOTTOM".equalsIgnoreCase(name)) {
            bottom = value;
        }
        view.setPadding(left, top, right, bottom);
    }

    /**
     * @param isDp true 时 width 按 dp 换算成像素
     */
    public static void setWidth(View view, int width, boolean isDp) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet in a layout has no params; a fresh set uses WRAP_CONTENT height, and
            // its width is replaced below.
            params = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // For example width 100 with isDp true on a density-2 screen gives 200 px; applyDimension
        // returns a float that is truncated.
        params.width = isDp ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, view.getResources().getDisplayMetrics()) : width;
        view.setLayoutParams(params);
    }

    public static View getTypeView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * 加载布局并加到 parent 末尾，返回加载出的视图
     */
    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // Inflating with attachToParent false returns the inflated root while the parent still
        // supplies layout params; adding it by hand afterwards keeps that return value.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        if (parent != null) {
            parent.addView(view);
        }
        return view;
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true and parent is non-null, the returned view is the parent, not
        // the inflated layout.
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToParent);
    }
}
