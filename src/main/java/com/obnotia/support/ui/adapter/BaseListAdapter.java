/*
 * Backs a ListView or similar widget from a List. Subclasses supply the row layout, build a holder
 * from a freshly inflated row, and fill that holder for each position. getView inflates only when
 * no recycled row is offered. It keeps the holder in the row's tag, so later reuse skips building
 * it again.
 */
package com.obnotia.support.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器：每项用 getItemLayout 布局，getViewHolder 建出的 holder 随项视图复用，initializeViews 绑定数据。
 */
public abstract class BaseListAdapter<T, VH> extends BaseAdapter {

	public List<T> list;
	public Context context;

	public BaseListAdapter(List<T> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public abstract int getItemLayout();

	public abstract VH getViewHolder(View itemView);

	public abstract void initializeViews(int position, T item, VH holder);

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
			holder = getViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (VH) convertView.getTag();
		}
		initializeViews(position, getItem(position), holder);
		return convertView;
	}
}
