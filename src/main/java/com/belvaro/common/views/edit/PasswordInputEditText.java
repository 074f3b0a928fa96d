/*
 * Password field with an eye icon on the right that toggles between plain and masked text. init
 * makes the field a text password and hides the icon; callers show or hide it with showImage and
 * hidImage. A touch release on the right compound area flips showPassword and swaps the
 * transformation method.
 */
package com.belvaro.common.views.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 密码输入框：有内容时右边显示“眼睛”图标，点击切换明文/密文。
 */
public class PasswordInputEditText extends EditText {

    private Drawable eyeDrawable;
    /**
     * Starts false to match the masked text that the password input type gives in init.
     */
    private boolean showPassword = false;

    public PasswordInputEditText(Context context) {
        super(context);
        init();
    }

    public PasswordInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A right drawable from the layout is reused as the eye icon; otherwise a platform icon is
        // used.
        eyeDrawable = getCompoundDrawables()[2];
        if (eyeDrawable == null) {
            eyeDrawable = getResources().getDrawable(android.R.drawable.ic_menu_view);
        }
        eyeDrawable.setBounds(0, 0, eyeDrawable.getIntrinsicWidth(), eyeDrawable.getIntrinsicHeight());
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The icon starts hidden, so toggling is unavailable until showImage is called.
        hidImage();
    }

    /** 显示切换图标 */
    public void showImage() {
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], ds[1], eyeDrawable, ds[3]);
    }

    /** 隐藏切换图标 */
    public void hidImage() {
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], ds[1], null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is everything right of the compound padding start, including the plain
        // right padding, and only counts while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            showPassword = !showPassword;
            setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the transformation method is
            // swapped.
            setSelection(getText().length());
        }
        return super.onTouchEvent(event);
    }
}
