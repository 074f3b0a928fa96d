/*
 * Shows a full-width dialog anchored to the bottom of the screen, with an optional title above a
 * ListView whose adapter reads a private copy of the given items. Each row's text comes from
 * initializeViews. By default it uses EnumEntity's key, CustomItemChoosenEntity's text, or
 * String.valueOf for anything else. Tapping a row dismisses the dialog and then passes the item at
 * that position to the listener, if one is set.
 */
package com.belvaro.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.common.entity.EnumEntity;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的单选列表，点击一项后关闭并回调。
 * 子类可重写 initializeViews 决定每项显示的文字。
 */
public class ItemSelectDialog<T> extends Dialog {

    public interface OnItemSelectListener<T> {
        void onSelect(T item);
    }

    /**
     * Filled once in the constructor, so later changes to the caller's list are not shown. A null
     * list gives an empty dialog.
     */
    private final List<T> items = new ArrayList<>();
    private final OnItemSelectListener<T> listener;
    private final TextView titleView;

    public ItemSelectDialog(Context context, List<T> items, OnItemSelectListener<T> listener) {
        this(context, items, true, listener);
    }

    public ItemSelectDialog(Context context, List<T> items, boolean cancelable, OnItemSelectListener<T> listener) {
        super(context);
        // Must come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (items != null) {
            this.items.addAll(items);
        }
        this.listener = listener;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setPadding(0, dp(12), 0, dp(12));
        // Stays hidden until setTitle receives non-empty text.
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(context);
        listView.setAdapter(new ItemSelectAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before the callback, so the listener may open another dialog.
                dismiss();
                if (ItemSelectDialog.this.listener != null) {
                    ItemSelectDialog.this.listener.onSelect(ItemSelectDialog.this.items.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Set after setContentView, so the window spans the full width and sits at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Rounds to the nearest pixel, the same way as in CustomDialog.
     */
    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /** 设置第 position 项的显示 */
    public void initializeViews(T item, int position, ItemSelectAdapter.ViewHolder vh) {
        String text;
        if (item instanceof EnumEntity) {
            text = ((EnumEntity) item).getKey();
        } else if (item instanceof CustomItemChoosenEntity) {
            text = ((CustomItemChoosenEntity) item).getText();
        } else {
            // A null item shows as the text "null".
            text = String.valueOf(item);
        }
        vh.tvContent.setText(text);
    }

    public class ItemSelectAdapter extends BaseAdapter {

        public class ViewHolder {
            public TextView tvContent;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row is built in code and its ViewHolder is stored in the tag. A recycled row
            // gets its holder back from the tag.
            if (convertView == null) {
                TextView tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setPadding(0, dp(12), 0, dp(12));
                vh = new ViewHolder();
                vh.tvContent = tv;
                tv.setTag(vh);
                convertView = tv;
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Runs for both new and recycled rows, so a recycled row's old text is always
            // overwritten.
            initializeViews(items.get(position), position, vh);
            return convertView;
        }
    }
}
