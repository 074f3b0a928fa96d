/*
 * A bottom-anchored dialog built in code, with a title row, two phone rows and a cancel row.
 * updatePhone1 and updatePhone2 set a row's text and hide the row when the number is null or
 * empty. Both rows start hidden. Tapping a shown number dismisses the dialog, tells the listener,
 * then opens the dialer prefilled with that number.
 */
package com.belvaro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择拨打的号码：最多两个号码，空号码不显示。点击号码先回调再打开拨号界面。
 */
public class PhoneCallListDialog extends Dialog {

    /** 选中号码准备拨打 */
    public interface OnPhoneCallListener {
        void onCallPhone(String phone);
    }

    private final TextView phone1View;
    private final TextView phone2View;
    private OnPhoneCallListener onCallPhone;

    public PhoneCallListDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = row(context, "拨打电话");
        title.setTextColor(Color.parseColor("#999999"));
        root.addView(title);
        phone1View = row(context, null);
        phone2View = row(context, null);
        TextView cancel = row(context, "取消");
        root.addView(phone1View);
        root.addView(phone2View);
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The dialog spans the full width at the bottom edge, with a height that fits the
            // rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // One listener serves both rows and dials whatever text the tapped row currently shows.
        View.OnClickListener callClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(((TextView) v).getText().toString());
            }
        };
        phone1View.setOnClickListener(callClick);
        phone2View.setOnClickListener(callClick);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        updatePhone1(null);
        updatePhone2(null);
    }

    private TextView row(Context context, String text) {
        TextView tv = new TextView(context);
        // Padding is 14 dp converted to pixels; for example, density 2.0 gives 28 px on every
        // side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(text);
        return tv;
    }

    public void setOnCallPhone(OnPhoneCallListener listener) {
        this.onCallPhone = listener;
    }

    public void updatePhone1(String phone) {
        update(phone1View, phone);
    }

    public void updatePhone2(String phone) {
        update(phone2View, phone);
    }

    private void update(TextView view, String phone) {
        view.setText(phone);
        view.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
    }

    private void call(String phone) {
        dismiss();
        if (onCallPhone != null) {
            // The listener runs after dismiss and before the dialer opens.
            onCallPhone.onCallPhone(phone);
        }
        // ACTION_DIAL only prefills the dialer and places no call. FLAG_ACTIVITY_NEW_TASK lets the
        // start work when the dialog's context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
