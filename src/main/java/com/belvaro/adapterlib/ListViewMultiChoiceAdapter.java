/*
 * A multi-select list adapter that stores checked rows as positions in a sorted set. The set is
 * written to a Bundle by save and read back in the constructor, so a selection survives recreation
 * when the same Bundle is passed in. setItemChecked, remove and showActionMode each call
 * notifyDataSetChanged, which runs getView and then convert for every visible row, where the
 * subclass reads isChecked and actionModeShown.
 */
package com.belvaro.adapterlib;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 可多选的列表适配器：记录被勾选的位置，随 save(Bundle) 保存，构造时从 savedInstanceState 恢复。
 * 子类在 convert 中绑定数据，用 isChecked(position) 显示勾选状态。
 */
public abstract class ListViewMultiChoiceAdapter<T> extends BaseAdapter {

	public static final String KEY_CHECKED_ITEMS = "mca__checked_items";

	public Context mContext;
	public List<T> mDatas;
	public int mItemLayoutId;
	/** 勾选的位置，按位置从小到大 */
	public Set<Long> checkedItems = new TreeSet<Long>();
	/** 是否处于多选模式 */
	public boolean actionModeShown = false;
	/**
	 * The view is cast to accept this adapter so setAdapter can be called on it.
	 */
	public AdapterView<? super BaseAdapter> adapterView;

	public ListViewMultiChoiceAdapter(Bundle savedInstanceState, Context context, List<T> datas, int itemLayoutId) {
		mContext = context;
		mDatas = datas;
		mItemLayoutId = itemLayoutId;
		if (savedInstanceState != null) {
			long[] saved = savedInstanceState.getLongArray(KEY_CHECKED_ITEMS);
			if (saved != null) {
				for (long position : saved) {
					checkedItems.add(position);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void setAdapterView(AdapterView<?> adapterView) {
		this.adapterView = (AdapterView<? super BaseAdapter>) adapterView;
		this.adapterView.setAdapter(this);
	}

	public void showActionMode(boolean show) {
		// Only the flag is stored; the refresh lets convert redraw rows for the new mode.
		actionModeShown = show;
		notifyDataSetChanged();
	}

	public void save(Bundle outState) {
		long[] positions = new long[checkedItems.size()];
		int i = 0;
		for (Long position : checkedItems) {
			// The TreeSet iterates in ascending order, so the saved array is sorted as well.
			positions[i++] = position;
		}
		outState.putLongArray(KEY_CHECKED_ITEMS, positions);
	}

	public Set<Long> getCheckedItems() {
		// Returns a copy, so callers cannot change the selection without going through
		// setItemChecked.
		return new HashSet<Long>(checkedItems);
	}

	public int getCheckedItemCount() {
		return checkedItems.size();
	}

	public boolean isChecked(int position) {
		// The cast to long is needed; contains with an Integer would always be false.
		return checkedItems.contains((long) position);
	}

	public void setItemChecked(int position, boolean checked) {
		if (checked) {
			checkedItems.add((long) position);
		} else {
			checkedItems.remove((long) position);
		}
		notifyDataSetChanged();
	}

	/** 删除一项；它的勾选去掉，后面的勾选位置前移一位 */
	public void remove(int position) {
		// The row is removed first, then positions are shifted to match the shorter list. With
		// checked {1, 3, 5}, remove(3) drops 3 and moves 5 to 4, giving {1, 4}.
		mDatas.remove(position);
		Set<Long> shifted = new TreeSet<Long>();
		for (Long checked : checkedItems) {
			if (checked < position) {
				shifted.add(checked);
			} else if (checked > position) {
				shifted.add(checked - 1);
			}
		}
		checkedItems = shifted;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when rows are removed, just like the keys in
		// checkedItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(holder, position, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, int position, T item);
}
