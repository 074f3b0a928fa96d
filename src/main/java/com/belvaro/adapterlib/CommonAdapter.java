/*
 * Binds a list the caller keeps to rows that all use one layout. getView gets a recycled or new
 * ViewHolder, sets a click listener on the row and then lets the subclass fill it through convert.
 * The list is read on every call, so callers change it in place and then call
 * notifyDataSetChanged.
 */
package com.belvaro.adapterlib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每一项用 layoutId 布局，子类在 convert 中绑定数据。
 * 数据列表为调用方持有的同一个 List，修改后 notifyDataSetChanged 即可。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	public Context mContext;
	public List<T> mDatas;
	public int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		mContext = context;
		mDatas = datas;
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never calls getItem on it.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		final T item = getItem(position);
		final int itemPosition = position;
		// The row view is recycled, so a new listener is set on every bind; it captures this
		// bind's item and position, not those from the view's first use.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonAdapter.this.onClick(v, item, itemPosition);
			}
		});
		convert(holder, item);
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T item);

	/** 行点击：默认交给 AdapterView 的 OnItemClickListener（位置含头部行）。 */
	public void onClick(View view, T item, int position) {
		// A row with its own click listener takes the tap, so the list's OnItemClickListener would
		// not fire; performItemClick passes the tap on, with the list position from
		// getPositionForView and the adapter position as id.
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			list.performItemClick(view, list.getPositionForView(view), getItemId(position));
		}
	}
}
