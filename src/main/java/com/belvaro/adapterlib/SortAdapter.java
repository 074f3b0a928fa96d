/*
 * A contact-style list adapter that draws each row in code as a vertical layout: a letter header
 * above a name. A row's section is the upper-cased first character of its sort letters. The header
 * is shown only on the first row with that section, so the list must already be grouped by letter.
 * Each row scans the list from the top to find that first row.
 */
package com.belvaro.adapterlib;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.adapterlib.entity.SortModel;

import java.util.List;

/**
 * 按首字母分组的列表适配器：每组第一项上方显示首字母。列表需已按首字母排好序。
 */
public class SortAdapter<T extends SortModel> extends BaseAdapter {

	public Context mContext;
	public List<T> list;

	public SortAdapter(Context context, List<T> list) {
		mContext = context;
		this.list = list;
	}

	/** 换成筛选后的数据并刷新 */
	public void updateListView(List<T> list) {
		// Replaces the reference instead of copying, so later changes to the passed list show up
		// on the next refresh.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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

	/** 首字母为 section 的第一项的位置，没有时为 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String letters = list.get(i).getSortLetters();
			// Compares the character code, so section 'A' is 65, and 'a' also matches because the
			// character is upper-cased first.
			if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
				return i;
			}
		}
		return -1;
	}

	public int getSectionForPosition(int position) {
		String letters = list.get(position).getSortLetters();
		// Returns -1 for a missing or empty value, which no character equals, so such rows never
		// get a header.
		return letters == null || letters.length() == 0 ? -1 : Character.toUpperCase(letters.charAt(0));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is expected to be a layout built below, with the header at index 0 and
		// the name at index 1.
		LinearLayout layout = (LinearLayout) convertView;
		if (layout == null) {
			layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView letter = new TextView(mContext);
			letter.setBackgroundColor(Color.parseColor("#E8E8E8"));
			letter.setTextColor(Color.parseColor("#666666"));
			letter.setPadding(dp(16), dp(4), dp(16), dp(4));
			layout.addView(letter);
			TextView name = new TextView(mContext);
			name.setTextColor(Color.parseColor("#333333"));
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			name.setPadding(dp(16), dp(12), dp(16), dp(12));
			layout.addView(name);
		}
		TextView letter = (TextView) layout.getChildAt(0);
		TextView name = (TextView) layout.getChildAt(1);
		T model = getItem(position);
		int section = getSectionForPosition(position);
		// For letters "A", "A", "B", row 1 has section 65, its first row is 0, and so its header
		// is hidden.
		if (position == getPositionForSection(section)) {
			letter.setVisibility(View.VISIBLE);
			// The header shows the whole sort-letters string, not just its first character.
			letter.setText(model.getSortLetters());
		} else {
			letter.setVisibility(View.GONE);
		}
		name.setText(model.getName());
		return layout;
	}

	private int dp(int value) {
		// Converts dp to pixels for the screen density and truncates; on a density of 2.0, dp(16)
		// gives 32.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
	}
}
