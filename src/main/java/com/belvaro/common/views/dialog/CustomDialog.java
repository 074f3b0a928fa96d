/*
 * Builds a rounded white alert card entirely in code: a title, a divider, the message, another
 * divider, and a row of two equal-width buttons split by a vertical line. Every setter that
 * changes button text reruns updateButtons, which hides a button whose text is empty and shows the
 * split line only when both buttons are visible. Each button dismisses the dialog before calling
 * its listener, passing BUTTON_LEFT or BUTTON_RIGHT as the which argument. The constructor
 * finishes by setting both button texts, so both buttons start visible.
 */
package com.belvaro.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容，左右两个按钮。左按钮默认关闭对话框；
 * 右按钮点击先关闭对话框再回调。按钮文字为空时不显示该按钮。
 */
public class CustomDialog extends Dialog {

    /**
     * Equal to the platform negative and positive constants, so a listener shared with standard
     * dialogs can switch on the same values.
     */
    public static final int BUTTON_LEFT = DialogInterface.BUTTON_NEGATIVE;
    public static final int BUTTON_RIGHT = DialogInterface.BUTTON_POSITIVE;

    private final TextView titleView;
    private final TextView messageView;
    private final View titleLine;
    private final View buttonLine;
    private final TextView leftButton;
    private final TextView rightButton;
    private DialogInterface.OnClickListener onLeftListener;
    private DialogInterface.OnClickListener onRightListener;

    public CustomDialog(Context context) {
        this(context, true);
    }

    public CustomDialog(Context context, boolean cancelable) {
        super(context);
        // Must run before setContentView below, as window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        // Touching outside the dialog closes it only when back-key cancelling is also allowed.
        setCanceledOnTouchOutside(cancelable);

        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(280));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setPadding(pad, pad, pad, 0);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleLine = new View(context);
        titleLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Divider heights are 1 raw pixel, not dp.
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        tlp.topMargin = dp(8);
        root.addView(titleLine, tlp);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.parseColor("#666666"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = makeButton(context, Color.parseColor("#666666"));
        buttonLine = new View(context);
        buttonLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        rightButton = makeButton(context, Color.parseColor("#1A8CFF"));
        // A width of 0 with weight 1 splits the row evenly. When one button is GONE, the other
        // takes the full row.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttons.addView(buttonLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, dp(46), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs after the dialog is already dismissed, so it may open another
                // dialog.
                dismiss();
                if (onLeftListener != null) {
                    onLeftListener.onClick(CustomDialog.this, BUTTON_LEFT);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onRightListener != null) {
                    onRightListener.onClick(CustomDialog.this, BUTTON_RIGHT);
                }
            }
        });
        // These defaults set both buttons visible. Passing null or empty text later hides a
        // button.
        setLeftText("取消");
        setRightText("确定");
    }

    private TextView makeButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 8dp at density
        // 1.33125 gives 10.65 + 0.5, which truncates to 11.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public CustomDialog setTitle(String title) {
        titleView.setText(title);
        // An empty or null title hides both the title and its line. A non-empty title keeps the
        // line's current visibility, so a line hidden earlier by hiddenLine or by an empty title
        // stays hidden.
        boolean show = !TextUtils.isEmpty(title);
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        titleLine.setVisibility(show ? titleLine.getVisibility() : View.GONE);
        return this;
    }

    /**
     * The message view is never hidden, even when the text is empty.
     */
    public CustomDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public CustomDialog setLeftText(String text) {
        leftButton.setText(text);
        updateButtons();
        return this;
    }

    public CustomDialog setRightText(String text) {
        rightButton.setText(text);
        updateButtons();
        return this;
    }

    public CustomDialog setOnLeftListener(DialogInterface.OnClickListener listener) {
        this.onLeftListener = listener;
        return this;
    }

    public CustomDialog setOnRightListener(DialogInterface.OnClickListener listener) {
        this.onRightListener = listener;
        return this;
    }

    /**
     * The size is taken in sp.
     */
    public void setTitleTextSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** 不显示标题 */
    public void hiddenTitle() {
        titleView.setVisibility(View.GONE);
        titleLine.setVisibility(View.GONE);
    }

    /** 不显示标题下的分隔线 */
    public void hiddenLine() {
        titleLine.setVisibility(View.GONE);
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    private void updateButtons() {
        // TextUtils.isEmpty treats both null and "" as empty.
        boolean left = !TextUtils.isEmpty(leftButton.getText());
        boolean right = !TextUtils.isEmpty(rightButton.getText());
        leftButton.setVisibility(left ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(right ? View.VISIBLE : View.GONE);
        // The split line shows only when both buttons are visible.
        buttonLine.setVisibility(left && right ? View.VISIBLE : View.GONE);
    }
}
