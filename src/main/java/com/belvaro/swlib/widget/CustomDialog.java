/*
 * Builds a reusable dialog from one layout with a title, message text or custom content view,
 * optional center image and bottom text, two text buttons and an exit image. Most setters return
 * the dialog itself so callers can chain them before show(). Clicks on the left, right and exit
 * views all go through one onClick, which dismisses the dialog and then calls the matching
 * listener, if set, passing this dialog's own code 0, 1 or 2 as which.
 */
package com.belvaro.swlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.fkhimlib.R;

/**
 * 公用dialog
 *
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    /**
     * These codes are not DialogInterface's BUTTON_POSITIVE/NEGATIVE values, so a shared listener
     * tells the views apart by 0 (left), 1 (right) and 2 (exit).
     */
    private static final int BUTTON_LEFT = 0;
    private static final int BUTTON_RIGHT = 1;
    private static final int BUTTON_EXIT = 2;
    /**
     * A listener left null means a click on that view only dismisses the dialog.
     */
    private DialogInterface.OnClickListener leftListener;
    private DialogInterface.OnClickListener rightListener;
    private DialogInterface.OnClickListener exitListener;

    private TextView titleTv;
    private TextView contentTv;
    private TextView bottomTv;

    private ImageView exitImg;
    private TextView leftButton;
    private TextView rightButton;
    private ImageView centerImg;
    private LinearLayout contentView;
    private View line1;
    private View line2;
    /**
     * Defaults to cancelable.
     */
    public CustomDialog(Context context) {
        this(context, true);
    }

    public CustomDialog(Context context, boolean cancelable) {
        super(context, R.style.alert_dialog);
        // initViews must run first, because every setter dereferences the view fields it fills.
        // setCancelable comes after its setCanceledOnTouchOutside(true), so passing false also
        // stops outside touches from cancelling.
        initViews();
        setCancelable(cancelable);
    }

    private void initViews() {
        setContentView(R.layout.dialog_layout);
        titleTv = (TextView) findViewById(R.id.dTitle);
        contentTv = (TextView) findViewById(R.id.dContent);
        leftButton = (TextView) findViewById(R.id.leftTv);
        rightButton = (TextView) findViewById(R.id.rightTv);
        contentView = (LinearLayout) findViewById(R.id.dContentView);
        centerImg = (ImageView) findViewById(R.id.dCenterImg);
        bottomTv = (TextView) findViewById(R.id.dImgButtomTv);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        exitImg = (ImageView) findViewById(R.id.exitImg);
        exitImg.setOnClickListener(this);
    }

    public CustomDialog setImageButtomTv(String value) {
        bottomTv.setText(value);
        return this;
    }

    public CustomDialog setImageButtomTv(int stringId) {
        bottomTv.setText(stringId);
        return this;
    }

    /**
     * Hides the title together with line1, whereas hiddenLine hides only line1.
     */
    public CustomDialog hiddenTitle() {
        titleTv.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        return this;
    }

    public void hiddenLine() {
        line1.setVisibility(View.GONE);
    }

    /**
     * Removes any earlier custom content first, so getContentView returns the view added here.
     */
    public CustomDialog setMessageContentView(View view) {
        contentView.removeAllViews();
        contentView.addView(view);
        return this;
    }

    public CustomDialog setMessageContentView(int resId) {
        contentView.removeAllViews();
        View courierPayView = View.inflate(getContext(), resId, null);
        contentView.addView(courierPayView);
        return this;
    }

    /**
     * 获取自定义的ContentView
     */
    public View getContentView() {
        // Returns null when no custom content was set, since getChildAt is out of range on an
        // empty container.
        return contentView.getChildAt(0);
    }

    public CustomDialog setTitleVisibility(int visibility) {
        titleTv.setVisibility(visibility);
        return this;
    }

    public CustomDialog setMessage(int resId) {
        // Resource ids of 0 or below are ignored, leaving the current text in place.
        if (resId > 0)
            contentTv.setText(resId);
        return this;
    }

    public CustomDialog setMessage(String message) {
        // Empty, null and the literal string "null" are ignored, so a stringified missing value
        // never reaches the screen.
        if (!TextUtils.isEmpty(message) && !"null".equals(message))
            contentTv.setText(message);
        return this;
    }

    /**
     * 展示中间图片
     */
    public CustomDialog showCenterImg() {
        centerImg.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void setTitle(int resId) {
        // Zero is skipped; unlike setMessage(String), setTitle(String) below applies any value it
        // is given.
        if (resId != 0) {
            titleTv.setText(resId);
        }
    }

    public CustomDialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    /**
     * 隐藏中间消息文字
     */
    public void hiddenCenterMsg() {
        contentTv.setVisibility(View.GONE);
    }

    public CustomDialog setLeftText(int resId) {
        // Like setRightText(int), ids of 0 or below keep the current text; the String overloads
        // set whatever they get.
        if (resId > 0) {
            leftButton.setText(resId);
        }
        return this;
    }

    public CustomDialog setLeftText(String text) {
        leftButton.setText(text);
        return this;
    }

    public CustomDialog setCenterImg(int resId) {
        centerImg.setImageResource(resId);
        centerImg.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setRightText(int resId) {
        if (resId > 0)
            rightButton.setText(resId);
        return this;
    }

    public CustomDialog setRightText(String text) {
        rightButton.setText(text);
        return this;
    }

    public CustomDialog setOnRightListener(DialogInterface.OnClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    public CustomDialog setOnLeftListener(DialogInterface.OnClickListener listener) {
        this.leftListener = listener;
        return this;
    }

    public CustomDialog setOnExitListener(DialogInterface.OnClickListener listener) {
        this.exitListener = listener;
        return this;
    }


    public CustomDialog hideLeftBtn() {
        leftButton.setVisibility(View.GONE);
        return this;
    }

    public CustomDialog hideRightBtn() {
        rightButton.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before dispatch, so each listener runs with the dialog already closed.
        dismiss();
        int id = v.getId();
        if (id == R.id.leftTv) {
            if (leftListener != null)
                leftListener.onClick(this, BUTTON_LEFT);
        } else if (id == R.id.rightTv) {
            if (rightListener != null)
                rightListener.onClick(this, BUTTON_RIGHT);
        } else if (id == R.id.exitImg) {
            dismiss();
            if (exitListener != null)
                exitListener.onClick(this, BUTTON_EXIT);
        }
    }

    public CustomDialog setLeftButtonTextColor(int color) {
        leftButton.setTextColor(color);
        return this;
    }

    public CustomDialog setLeftButtonBgColor(int color) {
        leftButton.setBackgroundColor(color);
        return this;
    }

    public CustomDialog setLeftButtonBgResource(int resId) {
        leftButton.setBackgroundResource(resId);
        return this;
    }

    public CustomDialog setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
        return this;
    }
}
