/*
 * Horizontal row with a start column, an arrow and an end column. Each column stacks a 16sp city
 * text over a 12sp address text. Both columns have width 0 and weight 1, so they split the space
 * left beside the arrow evenly. Address texts start GONE, and the detailed-address setters show
 * them only for non-empty text.
 */
package com.belvaro.common.views.cityview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 货源线路：出发城市 → 到达城市，城市下方显示详细地址（为空时不显示）。
 */
public class CargoCityLayout extends LinearLayout {

    private TextView startCityView;
    private TextView startAddrView;
    private TextView endCityView;
    private TextView endAddrView;

    public CargoCityLayout(Context context) {
        super(context);
        init(context);
    }

    public CargoCityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout start = column(context);
        startCityView = cityText(context);
        startAddrView = addrText(context);
        start.addView(startCityView);
        start.addView(startAddrView);
        addView(start, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView arrow = new TextView(context);
        arrow.setText("→");
        arrow.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp.
        arrow.setPadding(16, 0, 16, 0);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout end = column(context);
        endCityView = cityText(context);
        endAddrView = addrText(context);
        end.addView(endCityView);
        end.addView(endAddrView);
        addView(end, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        return column;
    }

    private TextView cityText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private TextView addrText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setGravity(Gravity.CENTER);
        // Hidden until an address is set, so a column with only a city takes no address space.
        tv.setVisibility(GONE);
        return tv;
    }

    public void setStartCity(String city) {
        // City texts are never hidden, even when set to empty.
        startCityView.setText(city);
    }

    public void setEndCity(String city) {
        endCityView.setText(city);
    }

    public void setStartDetailedAddr(String addr) {
        startAddrView.setText(addr);
        // isEmpty is true for both null and "", so either hides the address line; the text is
        // still stored.
        startAddrView.setVisibility(TextUtils.isEmpty(addr) ? GONE : VISIBLE);
    }

    public void setEndDetailedAddr(String addr) {
        endAddrView.setText(addr);
        endAddrView.setVisibility(TextUtils.isEmpty(addr) ? GONE : VISIBLE);
    }
}
