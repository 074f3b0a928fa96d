package com.belvaro.common.views.overflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏右上角的弹出菜单：在锚点控件下方弹出列表，点击一项后收起并回调。
 */
public class OverflowHelper {

    public interface OnMenuClickedListener {
        void onMenuClicked(OverflowItem item);
    }

    private final Context mContext;
    private final ListView mListView;
    private final PopupWindow mPopupWindow;
    private OverflowAdapter mAdapter;
    private final List<OverflowItem> mItems = new ArrayList<>();
    private OnMenuClickedListener mListener;
    private Integer normalColor;
    private int enabledBackgroundResource;

    public OverflowHelper(Context context) {
        this.mContext = context;
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mPopupWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (mListener != null) {
                    mListener.onMenuClicked(mItems.get(position));
                }
            }
        });
        setOverflowAdapter(new OverflowAdapter(this, context));
    }

    public void setOverflowAdapter(OverflowAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setItems(mItems);
        mListView.setAdapter(mAdapter);
    }

    public void setOverflowItems(List<OverflowItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.setItems(mItems);
    }

    public void setOnMenuClickedListener(OnMenuClickedListener listener) {
        this.mListener = listener;
    }

    /** 分隔线高度和颜色资源 */
    public void setDivider(int height, int colorRes) {
        mListView.setDivider(new ColorDrawable(mContext.getResources().getColor(colorRes)));
        mListView.setDividerHeight(height);
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
    }

    public Integer getNormalColor() {
        return normalColor;
    }

    public void setEnabledBackgroundResource(int resId) {
        this.enabledBackgroundResource = resId;
    }

    public int getEnabledBackgroundResource() {
        return enabledBackgroundResource;
    }

    public void setMenuBackground(int resId) {
        mListView.setBackgroundResource(resId);
    }

    public void showAsDropDown(View anchor) {
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    public boolean isOverflowShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
