/*
 * Maps one flat list position onto three sections, headers then items then footers, whose sizes
 * come from overridable count methods that all return 0 here. Type lookup, view creation and
 * binding are final and route to per-section hooks, passing each hook an index that starts at 0
 * within its own section. Subclasses override the counts and the create and bind hooks, and the
 * base hooks return null or do nothing.
 */
package com.belvaro.fkhfriendcircles.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * MultiPartAdapter 支持添加header. footer的adapter
 */
public class MultiPartAdapter extends BaseAdapter {
    public static final int TYPE_HEAD = 10;
    /**
     * The three view type values follow one another: 10, 11 and 12.
     */
    public static final int TYPE_ITEM = TYPE_HEAD + 1;
    public static final int TYPE_FOOT = TYPE_ITEM + 1;
    
    /** 头部item count */
    public int getHeadViewCount() {
    	return 0;
    }

    /** 尾部item count */
    public int getFootViewCount() {
    	return 0;
    }

    /** item view count */
    public int getItemViewCount() {
        return 0;
    }

    public final int getCount() {
        // The total is the sum of the three section sizes, so for 2 headers, 3 items and 1 footer
        // it is 6.
        return getHeadViewCount() + getFootViewCount() + getItemViewCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
    	int itemCount = getHeadViewCount();
    	int itemViewCount = getItemViewCount();
    	// Header positions keep their own index as the id, and item positions become their index
    	// inside the item section.
    	if(position < itemCount) {
    		return position;
		}
        int footerStart = itemCount + itemViewCount -1;
    	if(position > footerStart) {
    		return  position - footerStart;
    	}
    	
    	return position - itemCount;
    }

    public final int getItemViewType(int position) {
    	int itemCount = getHeadViewCount();
    	int itemViewCount = getItemViewCount();
        if (position < itemCount) {
            return TYPE_HEAD;
        }
        // With 2 headers and 3 items, positions 0 and 1 are headers, 2 to 4 are items and 5 onward
        // are footers.
        if (position > itemCount + itemViewCount - 1) {
            return TYPE_FOOT;
        }

        return TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call from the type of the position, and convertView is not
        // used.
        ViewHolder holder = onCreateViewHolder(parent, getItemViewType(position));
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public final void onBindViewHolder(ViewHolder holder, int position) {
    	int currentPosition = position;
    	int itemCount = getHeadViewCount();
    	int itemViewCount = getItemViewCount();
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                onBindHeaderViewHolder(holder, position);
                break;
            case TYPE_ITEM:
                // Item and footer hooks get indices relative to their section: with 2 headers and
                // 3 items, position 3 becomes item 1 and position 5 becomes footer 0.
                onBindItemViewHolder(holder, currentPosition - itemCount);
                break;
            case TYPE_FOOT:
                onBindFooterViewHolder(holder, currentPosition - (itemCount + itemViewCount));
                break;
        }
    }

    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD:
                return onCreateHeaderViewHolder(parent, viewType);
            case TYPE_ITEM:
                return onCreateItemViewHolder(parent, viewType);
            // Any type other than header or item, including the footer type, is created by the
            // footer hook.
            default:
                return onCreateFooterViewHolder(parent, viewType);
        }
    }

    public void onBindFooterViewHolder(ViewHolder holder, int position) {
    }

    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
    }

    public void onBindItemViewHolder(ViewHolder holder, int position) {
    }

    public ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public class ViewHolder {
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
