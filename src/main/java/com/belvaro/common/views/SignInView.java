/*
 * Builds a grid of day cells inside a vertical LinearLayout. Every setter stores its value and
 * then calls rebuild, which discards all children and recreates one horizontal row for each group
 * of columnCount days. Each cell stacks an image over a "N天" label. Days numbered up to signCount
 * count as signed, and an entry in specialRes for a given day overrides the shared normal and
 * signed images. The last row is padded with empty weighted views so its cells stay as wide as the
 * cells of full rows.
 */
package com.belvaro.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 签到格子：共 itemCount 天，每行 columnCount 个。已签到的天数显示“已签”图，
 * 其余显示“未签”图；某些天可指定特殊图片。
 */
public class SignInView extends LinearLayout {

    private int itemCount = 30;
    private int columnCount = 7;
    private int signCount = 0;
    private int normalRes;
    private int signedRes;
    /** 第几天 -> {未签图, 已签图} */
    private final Map<Integer, int[]> specialRes = new HashMap<>();

    public SignInView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemCount(int itemCount, int columnCount) {
        this.itemCount = itemCount;
        // columnCount is clamped to at least 1 because rebuild takes (day - 1) % columnCount, and
        // a zero divisor would throw ArithmeticException.
        this.columnCount = Math.max(1, columnCount);
        rebuild();
    }

    public void setNormalItemBGRes(int normalRes, int signedRes) {
        this.normalRes = normalRes;
        this.signedRes = signedRes;
        rebuild();
    }

    /** day 从 1 开始 */
    public void addSpecialItemBg(int day, int normalRes, int signedRes) {
        // A later call for the same day replaces the earlier pair. Days outside 1..itemCount are
        // stored but never drawn.
        specialRes.put(day, new int[]{normalRes, signedRes});
        rebuild();
    }

    public void setSignCount(Integer count) {
        // A null count means no signed days. A count above itemCount marks every cell signed.
        this.signCount = count == null ? 0 : count;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        LinearLayout row = null;
        for (int day = 1; day <= itemCount; day++) {
            // A new row starts every columnCount days; with 7 columns, days 1, 8, 15, 22 and 29
            // each open a row.
            if ((day - 1) % columnCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView image = new ImageView(getContext());
            boolean signed = day <= signCount;
            int[] special = specialRes.get(day);
            // The special pair is indexed 0 for unsigned and 1 for signed. Without a special entry
            // the shared signedRes or normalRes is used.
            int res = special != null ? special[signed ? 1 : 0] : (signed ? signedRes : normalRes);
            // A resource id of 0 means the field was never set, so the image is left empty rather
            // than loading it.
            if (res != 0) {
                image.setImageResource(res);
            }
            // Selected state mirrors signed, so a state-list drawable can also switch its look.
            image.setSelected(signed);
            cell.addView(image);
            TextView label = new TextView(getContext());
            label.setText(day + "天");
            label.setGravity(Gravity.CENTER);
            cell.addView(label);
            // Width 0 with weight 1 splits the row width equally among its cells.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // row stays null when itemCount <= 0. Example: 30 days in 7 columns leaves 2 cells in the
        // last row, so 5 blank fillers are added.
        if (row != null) {
            for (int i = row.getChildCount(); i < columnCount; i++) {
                row.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}
