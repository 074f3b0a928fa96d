/*
 * Holds one inflated list row together with a cache of its child views. The holder is stored as
 * the row's tag, so get can take it back from a recycled convertView instead of inflating again.
 * The setters look up a child through getView and return the holder, so calls can be chained.
 */
package com.belvaro.adapterlib;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用的列表项 ViewHolder：缓存 convertView 里按 id 找到的控件，随 convertView 复用。
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		mPosition = position;
		// The parent is passed so the root's layout params are applied, with attachToRoot false
		// because the list view adds the row itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/** convertView 为空时新建，否则取出其中的 ViewHolder 并更新位置 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// A convertView whose tag is not a ViewHolder cannot be reused and is replaced by a new
		// inflated row.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The position is updated because a recycled holder still holds the position of its
		// previous row.
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// Each id is searched only once while it is found; a null result is stored and
			// searched again on the next call.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is not checked here; asking for the wrong view type fails where the caller
		// assigns the result.
		return (T) view;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		TextView view = getView(viewId);
		view.setTextColor(color);
		return this;
	}

	public ViewHolder setTextColorRes(int viewId, int colorRes) {
		TextView view = getView(viewId);
		// The color resource is read from the row's own resources.
		view.setTextColor(mConvertView.getResources().getColor(colorRes));
		return this;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	public ViewHolder setViewSelected(int viewId, boolean selected) {
		getView(viewId).setSelected(selected);
		return this;
	}
}
