/*
 * Renders a list of title/content pairs as stacked TextviewItemView rows appended to this layout,
 * with one shared gravity for the content text.
 */
package com.belvaro.driver.ui.waybill.shipper.poundview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.belvaro.driver.entity.TextItemViewBean;

import java.util.List;

/**
 * @Title: TextItemListView
 * @Description: 多个Textview显示
 */
public class TextItemListView extends LinearLayout {

    public Context context;

    public TextItemListView(Context context) {
        super(context);
        this.context = context;
    }

    public TextItemListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TextItemListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Defaults the content alignment to right and vertically centred.
     */
    public void showView(List<TextItemViewBean> list) {
        showView(list, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Rows are appended in list order and existing children are kept, so repeated calls add more
     * rows; an empty list adds nothing.
     */
    public void showView(List<TextItemViewBean> list, int contentGravity) {
        for (TextItemViewBean bean : list) {
            TextviewItemView adderItemView = new TextviewItemView(context);
            adderItemView.showRightView(bean, contentGravity);
            addView(adderItemView);
        }
    }
}
