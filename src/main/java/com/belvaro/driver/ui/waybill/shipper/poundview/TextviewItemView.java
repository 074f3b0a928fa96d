/*
 * Displays a single title and content pair from an inflated two-text layout whose views are bound
 * by FunnyView.inject. When the view is built from XML, the texts and content alignment come from
 * the TextviewItem styled attributes. When it is built in code, the texts stay unset until
 * showView or showRightView is called.
 */
package com.belvaro.driver.ui.waybill.shipper.poundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.TextItemViewBean;

/**
 * @Title: TextviewItemView
 * @Package com.belvaro.driver.ui.waybill.shipper.poundview
 * @Description: 标题和内容显示
 */
public class TextviewItemView extends LinearLayout {
    public Context context;

    @ViewInject(R.id.title)
    public TextView titleTv;
    @ViewInject(R.id.content)

    public TextView contentTv;


    public TextviewItemView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public TextviewItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public TextviewItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    /**
     * Injection must follow inflation so that titleTv and contentTv point at the inflated views.
     * Only a cetContentHGravity of exactly "left" aligns the content left; any other value,
     * including a missing one, aligns it right. The TypedArray is recycled after all reads.
     */
    public void init(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_text_item, this);
        FunnyView.inject(this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextviewItem);
            String title = typedArray.getString(R.styleable.TextviewItem_cetTitle);
            String content = typedArray.getString(R.styleable.TextviewItem_cetContent);
            String cetContentHGravity = typedArray.getString(R.styleable.TextviewItem_cetContentHGravity);
            if ("left".equals(cetContentHGravity)) {
                contentTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                contentTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
            titleTv.setText(title);
            contentTv.setText(content);
            typedArray.recycle();
        }

    }

    public void showView(String title, String content) {
        titleTv.setText(title);
        contentTv.setText(content);
    }

    public void setTitleTextColor(int color) {
        titleTv.setTextColor(color);
    }

    public void showRightView(TextItemViewBean itemViewBean) {
        showRightView(itemViewBean, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Inside this method, the parameter named Gravity hides the android Gravity class, so the name
     * refers to the int passed in. A null bean leaves the row unchanged.
     */
    public void showRightView(TextItemViewBean itemViewBean, int Gravity) {
        if (itemViewBean != null) {
            titleTv.setText(itemViewBean.getTitle());
            contentTv.setText(itemViewBean.getContent());
            contentTv.setGravity(Gravity);
        }
    }

    /**
     * Unlike showRightView, this leaves the content gravity as it already is; a null bean is
     * ignored.
     */
    public void showView(TextItemViewBean itemViewBean) {
        if (itemViewBean != null) {
            titleTv.setText(itemViewBean.getTitle());
            contentTv.setText(itemViewBean.getContent());
        }
    }
}
