/*
 * One horizontal row with a grey key label and a single-line ClearEditText that fills the
 * remaining width. The edit box is reachable both as a public field and through getClearEditText,
 * which KeyValueListViewWithEditText uses to set its hint and text.
 */
package com.belvaro.common.views.keyvalueview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.views.edit.ClearEditText;

/**
 * 一行“键：输入框”。
 */
public class KeyValueViewEditText extends LinearLayout {

    public TextView keyView;
    public ClearEditText clearEditText;

    public KeyValueViewEditText(Context context) {
        super(context);
        init(context);
    }

    public KeyValueViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // Vertical padding is half the horizontal one, 6 dp against 12 dp, leaving room for the
        // edit box's own height.
        setPadding(pad, pad / 2, pad, pad / 2);
        keyView = new TextView(context);
        keyView.setTextColor(Color.parseColor("#666666"));
        addView(keyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        clearEditText = new ClearEditText(context);
        clearEditText.setSingleLine(true);
        // Zero width with weight 1 lets the edit box take the width left after the key.
        addView(clearEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setKey(String key) {
        keyView.setText(key);
    }

    public ClearEditText getClearEditText() {
        // Returns the same object as the public clearEditText field.
        return clearEditText;
    }
}
