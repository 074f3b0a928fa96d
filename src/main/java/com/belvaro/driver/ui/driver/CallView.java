/*
 * Compound view that inflates call_view into itself and binds a phone label and a call trigger to
 * the company phone string resource; tapping the trigger dials that number through
 * SystemUtils.call.
 */
package com.belvaro.driver.ui.driver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.driver.R;

public class CallView extends LinearLayout {
    public TextView phoneNum;
    public View callVie;

    public CallView(Context context) {
        super(context);
        initView(context);
    }

    public CallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors route here so the layout is inflated into this view before findViewById
     * looks up callNum and call.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.call_view, this);
        phoneNum = (TextView) findViewById(R.id.callNum);
        callVie = findViewById(R.id.call);
        init(context);
    }

    public void init(final Context context) {
        // The number is read once and captured by the listener, so the label and the dialed number
        // are always the same string.
        final String phone = context.getString(R.string.company_phone);
        phoneNum.setText(phone);
        callVie.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.call(context, phone);
            }
        });
    }
}
