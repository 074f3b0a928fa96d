/*
 * Wraps a single check box in a horizontal row, centred vertically. Callers run checkAgree before
 * logging in; it passes only when the box is ticked and otherwise shows NOT_AGREE_TIP as a short
 * toast.
 */
package com.obnotia.support.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 登录页底部的“同意用户协议和隐私政策”勾选框。
 */
public class AgreementPrivacyView extends LinearLayout {

    public static final String NOT_AGREE_TIP = "请先阅读并同意《用户协议》和《隐私政策》";

    private final CheckBox checkBox;

    public AgreementPrivacyView(Context context) {
        this(context, null);
    }

    public AgreementPrivacyView(Context context, AttributeSet attrs) {
        // The box starts unticked, so checkAgree fails until the user ticks it.
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        checkBox.setText("我已阅读并同意《用户协议》和《隐私政策》");
        addView(checkBox);
    }

    /** 已勾选返回 true；未勾选时提示并返回 false */
    public boolean checkAgree() {
        if (checkBox.isChecked()) {
            return true;
        }
        Toast.makeText(getContext(), NOT_AGREE_TIP, Toast.LENGTH_SHORT).show();
        return false;
    }
}
