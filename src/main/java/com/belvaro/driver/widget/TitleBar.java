/*
 * Inflates the title bar layout into itself and binds the title text and the back and right
 * buttons with FunnyView.inject. By default, the back button finishes the hosting Activity.
 * Setters then change the title, the right button's text and visibility, and both buttons'
 * listeners.
 */
package com.belvaro.driver.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.driver.R;

public class TitleBar extends LinearLayout {

    @ViewInject(R.id.tv_title)
    public TextView titleTv;
    @ViewInject(R.id.btn_back)
    public Button backBtn;
    @ViewInject(R.id.rightBtn)
    public Button rightBtn;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        // Passing this as the root attaches the layout's views to the bar. This must happen before
        // inject so the annotated fields can find their views.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar,this);
        FunnyView.inject(TitleBar.this);

        // The cast needs the bar to be created with an Activity context. Otherwise the back click
        // throws ClassCastException.
        setBackBtnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
    }

    /**
     * Replaces the default finish() behaviour entirely.
     */
    public void setBackBtnListener(OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    public void setRightBtnClickListener(OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    /**
     * Setting text is also what makes the right button visible.
     */
    public void setRightBtnText(String text) {
        rightBtn.setText(text);
        rightBtn.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * The int overload takes a string resource id, not a number to display.
     */
    public void setTitle(int title) {
        titleTv.setText(title);
    }


}
