/*
 * Builds a payment-password dialog whose whole layout is made in code: a prompt, the item being
 * paid for, the amount with its unit, and a six-cell PasswordInputView. The caller supplies the
 * texts through showDialog, which stores them as fragment arguments that onCreateView reads back.
 * The done listener is kept in a field and passed to each newly built password view, so it may be
 * set before or after the dialog is shown. onDestroyView drops the view reference, which makes
 * clearInput and the listener setter do nothing while no view exists.
 */
package com.belvaro.common.views.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.views.edit.PasswordInputView;

/**
 * 输入支付密码的对话框：显示支付项目和金额，输满六位密码后回调。
 */
public class PayPasswordDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_UNIT = "unit";

    private PasswordInputView.OnInputDoneListener onInputDoneListener;
    private PasswordInputView passwordView;

    /**
     * Plain factory; the instance has no arguments until showDialog sets them.
     */
    public static PayPasswordDialog getInstance() {
        return new PayPasswordDialog();
    }

    /**
     * Stores the listener for future views and also hands it to the current view when one exists,
     * so calling this after the dialog is on screen still takes effect.
     */
    public void setOnInputDoneLinstener(PasswordInputView.OnInputDoneListener listener) {
        this.onInputDoneListener = listener;
        if (passwordView != null) {
            passwordView.setOnInputDoneListener(listener);
        }
    }

    /** 显示：title 支付项目，amount 金额，unit 单位（元、积分） */
    public void showDialog(FragmentManager manager, String tag, String title, String amount, String unit) {
        // Arguments are set before show so that onCreateView, which runs after show, finds the
        // title, amount and unit in getArguments.
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_AMOUNT, amount);
        args.putString(KEY_UNIT, unit);
        setArguments(args);
        show(manager, tag);
    }

    /** 清空已输入的密码 */
    public void clearInput() {
        if (passwordView != null) {
            passwordView.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is turned off here, before the content view is returned; getDialog is
        // checked because the fragment may create its view without a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // A missing arguments bundle is replaced by an empty one, so each label falls back to an
        // empty string instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Sizes are given in dp and converted to pixels with the screen density: at density 2, pad
        // is 32 px and the password row is 96 px tall.
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView hint = new TextView(inflater.getContext());
        hint.setText("请输入支付密码");
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(hint);

        TextView title = new TextView(inflater.getContext());
        title.setText(args.getString(KEY_TITLE, ""));
        title.setPadding(0, pad / 2, 0, 0);
        root.addView(title);

        TextView amount = new TextView(inflater.getContext());
        // Amount and unit are joined with no separator, e.g. "12.50" and "元" show as "12.50元".
        amount.setText(args.getString(KEY_AMOUNT, "") + args.getString(KEY_UNIT, ""));
        amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        amount.setTextColor(Color.BLACK);
        root.addView(amount);

        // A fresh password view is made on every view creation, so the stored listener must be
        // reattached here.
        passwordView = new PasswordInputView(inflater.getContext());
        passwordView.setOnInputDoneListener(onInputDoneListener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        lp.topMargin = pad;
        root.addView(passwordView, lp);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference stops clearInput and setOnInputDoneLinstener from reaching a view
        // that is no longer shown; the listener field itself is kept for the next onCreateView.
        passwordView = null;
    }
}
