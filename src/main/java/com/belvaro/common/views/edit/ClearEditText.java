/*
 * Adds a clear icon on the right of an EditText that shows only while the field has focus, holds
 * text and is enabled. Focus changes, text changes and setEnabled all go through updateIcon, which
 * adds or removes the icon. A touch release inside the icon's horizontal band empties the text,
 * which in turn hides the icon again.
 */
package com.belvaro.common.views.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右边显示清除图标，点击图标清空内容。
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Kept separately from the compound drawables because the right slot is set to null whenever
     * the icon is hidden.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A right drawable given in the layout is used as the icon; otherwise a library drawable
        // is tried, and if that lookup throws, a platform clear icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            try {
                mClearDrawable = getResources().getDrawable(com.view.clearedittext.R.drawable.edit_delete);
            } catch (RuntimeException e) {
                mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            }
        }
        // setCompoundDrawables does not size drawables itself, so bounds are set to the intrinsic
        // size once here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /** 清除图标是否显示 */
    public void setClearIconVisible(boolean visible) {
        Drawable[] ds = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(ds[0], ds[1], visible ? mClearDrawable : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot is only non-null while the icon is visible, so taps on a hidden icon do
        // nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit band runs from where the right compound area starts to where the plain right
            // padding starts: with width 300, paddingRight 10 and totalPaddingRight 50, x must be
            // between 250 and 290.
            boolean touchIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchIcon) {
                setText("");
            }
        }
        // The event is still passed to EditText so normal touch handling continues after clearing.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateIcon();
    }

    private void updateIcon() {
        setClearIconVisible(hasFocus() && getText().length() > 0 && isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The guard skips icon updates while mClearDrawable is not yet assigned, which is the case
        // if this runs before init.
        if (mClearDrawable != null) {
            updateIcon();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (mClearDrawable != null) {
            updateIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
