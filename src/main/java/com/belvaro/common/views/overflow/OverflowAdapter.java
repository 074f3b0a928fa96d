/*
 * Adapter for a popup menu list, each row holding an optional icon and a title. setItems copies
 * the given list and refreshes; getView builds a row through buildViewByType when no recycled view
 * exists, then fills it through the ViewHolder stored as its tag. Text colour and row background
 * come from the helper when it provides them.
 */
package com.belvaro.common.views.overflow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单的适配器：每项一个图标和标题。子类可重写 buildViewByType 换成自己的布局，
 * 返回的 View 以 ViewHolder 为 tag。
 */
public class OverflowAdapter extends BaseAdapter {

    /**
     * Every view from buildViewByType must carry one of these as its tag; any of its fields may be
     * null and is then skipped.
     */
    public static class ViewHolder {
        public ViewGroup root;
        public ImageView popup_menu_item_left_image;
        public TextView popup_menu_item_name;
    }

    protected final OverflowHelper mHelper;
    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    /**
     * A private copy, so later changes to the list passed to setItems do not affect the adapter.
     */
    protected final List<OverflowItem> mItems = new ArrayList<>();

    public OverflowAdapter(OverflowHelper helper, Context context) {
        this.mHelper = helper;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setItems(List<OverflowItem> items) {
        mItems.clear();
        // A null list leaves the adapter empty.
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public OverflowItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are reordered.
        return position;
    }

    /** 生成一项的 View，tag 为 ViewHolder */
    public View buildViewByType(int itemType, ViewGroup parent, int position) {
        // The default row ignores itemType, parent and position; subclasses may use them to pick
        // layouts.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad * 2, pad);
        ImageView image = new ImageView(mContext);
        root.addView(image);
        TextView name = new TextView(mContext);
        name.setPadding(pad / 2, 0, 0, 0);
        root.addView(name);
        ViewHolder holder = new ViewHolder();
        holder.root = root;
        holder.popup_menu_item_left_image = image;
        holder.popup_menu_item_name = name;
        root.setTag(holder);
        return root;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are built only when none is recycled; recycled views keep their ViewHolder
            // tag.
            convertView = buildViewByType(getItemViewType(position), parent, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        OverflowItem item = getItem(position);
        if (holder.popup_menu_item_left_image != null) {
            // An icon id of 0 hides the image; both branches set visibility because a recycled row
            // may carry the other state.
            if (item.getIcon() != 0) {
                holder.popup_menu_item_left_image.setImageResource(item.getIcon());
                holder.popup_menu_item_left_image.setVisibility(View.VISIBLE);
            } else {
                holder.popup_menu_item_left_image.setVisibility(View.GONE);
            }
        }
        if (holder.popup_menu_item_name != null) {
            holder.popup_menu_item_name.setText(item.getTitleText());
            if (mHelper.getNormalColor() != null) {
                holder.popup_menu_item_name.setTextColor(mHelper.getNormalColor());
            }
        }
        // Falls back to the row view itself when the holder has no root.
        View background = holder.root != null ? holder.root : convertView;
        // The background is only set when the helper gives a non-zero resource.
        if (mHelper.getEnabledBackgroundResource() != 0) {
            background.setBackgroundResource(mHelper.getEnabledBackgroundResource());
        }
        return convertView;
    }
}
