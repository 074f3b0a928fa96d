/*
 * One horizontal row with a grey key label and a darker value label that fills the remaining
 * width. init builds both labels in code and, when inflated from layout, takes the key from
 * android:text and the value hint from android:hint. Setters change the key, value, value hint and
 * value alignment.
 */
package com.belvaro.common.views.keyvalueview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行“键：值”。布局里 android:text 为键，android:hint 为值的提示。
 */
public class KeyValueView extends LinearLayout {

    public enum ValueGravity {
        LEFT, RIGHT
    }

    /**
     * Indices into this array are the indices read back from the TypedArray: 0 for the key text, 1
     * for the value hint.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    /**
     * Public so callers can style the labels directly.
     */
    public TextView keyView;
    public TextView valueView;

    public KeyValueView(Context context) {
        super(context);
        init(context, null);
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp padding around the row; the value label also gets it on its left to separate it
        // from the key.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        keyView = new TextView(context);
        keyView.setTextColor(Color.parseColor("#666666"));
        addView(keyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView = new TextView(context);
        valueView.setTextColor(Color.parseColor("#333333"));
        valueView.setPadding(pad, 0, 0, 0);
        // Zero width with weight 1 lets the value take all space the key does not use.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            keyView.setText(a.getText(0));
            valueView.setHint(a.getText(1));
            // The TypedArray is recycled after reading, as the framework requires.
            a.recycle();
        }
    }

    public void setKey(String key) {
        keyView.setText(key);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public String getValueText() {
        // Returns the shown text, which is empty when only the hint is showing.
        return valueView.getText().toString();
    }

    public void setValueHint(String hint) {
        valueView.setHint(hint);
    }

    public void setValueGravity(ValueGravity gravity) {
        // Any value other than RIGHT, including null, aligns left.
        valueView.setGravity(gravity == ValueGravity.RIGHT ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
                : Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
}
