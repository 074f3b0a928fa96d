/*
 * A compound row view that inflates the party article item layout into itself and keeps its title
 * and time text views. Both constructors run init, so showView can set the two strings directly.
 */
package com.belvaro.module.dangjian.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.driver.R;

public class ArticleView extends LinearLayout {

    public TextView titleTv, timeTv;

    public ArticleView(Context context){
        super(context);
        init(context);
    }

    public ArticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children here, so the lookups below
        // search that layout.
        LayoutInflater.from(context).inflate(R.layout.list_item_party_article, this);
        titleTv = (TextView) findViewById(R.id.tv_article_desc);
        timeTv = (TextView) findViewById(R.id.tv_article_time);
    }

    /**
     * This relies on init having filled both fields, which both constructors do before returning.
     */
    public void showView(String title, String time) {
        titleTv.setText(title);
        timeTv.setText(time);
    }
}
