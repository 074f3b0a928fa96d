/*
 * Shows a list of destination rows, each backed by a CityViewHolder in mViewHolderList, and keeps
 * that list and the child views in step. Rows are added and removed only through addHeadItem,
 * addItem and removeItem, which change both together. The inherited add and remove methods throw,
 * so children cannot change any other way. After each change, initTitle renumbers the rows from 1.
 * The list is created in onFinishInflate, so inflation must finish before any other method is
 * used. setCityString and getSaveCityString convert the rows to and from a comma-separated string.
 */
package com.belvaro.driver.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.cityview.CityChoosenView;
import com.belvaro.driver.R;

import java.util.ArrayList;
import java.util.List;

public class CityChoosenLinearLayout extends LinearLayout {

	// 目的地列表，第一项为头部（带“添加”按钮）
	public List<CityViewHolder>	mViewHolderList;

	public CityChoosenLinearLayout(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * The head row reuses its delete TextView as the add button, and it gets no delete icon.
	 * Clicks are debounced by RepeatClickUtils.check and then go to addMoreEndCity.
	 */
	private void initHeadView(CityViewHolder holder) {
		TextView tv = holder.getDelEndCity();
		tv.setText("添加");
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if (RepeatClickUtils.check())
					return;
				addMoreEndCity(view);
			}
		});
	}
	
	
	/**
	 * Numbers the rows in list order starting at 1, so the head row is always 1. Call this after
	 * any add or remove so the titles stay contiguous: removing row 2 of 3 makes the old row 3
	 * show 2.
	 */
	private void initTitle() {
		int endCityNum = 1;
		for (CityViewHolder viewHolder : mViewHolderList) {
			viewHolder.setEndCityNum(endCityNum++);
		}
	}

	/**
	 * The listener captures this holder, so a click removes its own row even after the rows have
	 * been renumbered.
	 */
	private void initViewHolder(final CityViewHolder holder)
	{
		holder.getDelEndCity().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if (RepeatClickUtils.check())
					return;
				removeItem(holder);
			}
		});
		// Puts the delete icon in the top drawable slot, above the text.
		holder.getDelEndCity().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.publish_btn_delete, 0, 0);
	}

	/**
	 * 城市不能重复
	 */
	public boolean CityDuplicationCheck(CityViewHolder currView)
	{
		// Matches on the displayed text but skips the row itself by identity, and returns on the
		// first other row with equal text. Two rows that are both empty also match, since ""
		// equals "".
		for (CityViewHolder viewHolder : mViewHolderList) {
			if ((currView != viewHolder)
					&& currView.getProvinceCityString().equals(viewHolder.getProvinceCityString()))
			{
				return true;
			}
		}
		return false;
	}

	public void OnChoosenViewClicked(CityViewHolder choosenButton) {
		// Collapses the picker of every other row, so only the tapped row's picker stays open.
		for (CityViewHolder viewHolder : mViewHolderList) {
			if (choosenButton != viewHolder)
				viewHolder.hiddenChoosenView();
		}
	}

	/**
	 * Appends the head row at the end of the list. removeAllItem calls this right after clearing,
	 * so the head row lands at index 0.
	 */
	public void addHeadItem() {
		CityViewHolder holder = new CityViewHolder(this);
		initHeadView(holder);
		int count = mViewHolderList.size();
		// A holder built with a null parent has no view, and nothing is added for it.
		if (holder.getView() != null) {
			mViewHolderList.add(count, holder);
			addItemView(holder.getView(), count);
			initTitle();
		}
	}
	
	/**
	 * 在列表末尾添加一项
	 */
	public void addItem()
	{
		CityViewHolder holder = new CityViewHolder(this);
		initViewHolder(holder);
		int count = mViewHolderList.size();
		if (holder.getView() != null) {
			mViewHolderList.add(count, holder);
			addItemView(holder.getView(), count);
			// The new row is last, so its number is the new size; for example, the third row gets
			// 3.
			holder.setEndCityNum(getItemCount());
		}
	}

	/**
	 * Goes through super.addView because this class's own addView overloads throw. It uses the
	 * child's own params if it has them, and default params otherwise.
	 */
	public void addItemView(View child, int index)
	{
		LayoutParams params = (LayoutParams) child.getLayoutParams();
		if (params == null) {
			params = generateDefaultLayoutParams();
			if (params == null) {
				throw new IllegalArgumentException("generateDefaultLayoutParams() cannot return null");
			}
		}
		super.addView(child, index, params);
	}

	@SuppressLint("NewApi")
	public void addMoreEndCity(View v)
	{
		getCityListState();
		// The head row counts, so more than 4 rows means 5 are already present, and 5 is the total
		// cap.
		if (getItemCount() > 4) {
			Toast.makeText(getContext(), "最多只能添加5个目的地.", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		addItem();
		initTitle();
	}

	/**
	 * Plain add and remove calls are blocked, so children change only through the item methods
	 * that also update mViewHolderList.
	 */
	@Override
	public void addView(View child)
	{
		throw new UnsupportedOperationException("This method is not supported!");
	}

	@Override
	public void addView(View child, int index)
	{
		throw new UnsupportedOperationException("This method is not supported!");
	}

	@Override
	public void addView(View child, int width, int height)
	{
		throw new UnsupportedOperationException("This method is not supported!");
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params)
	{
		throw new UnsupportedOperationException("This method is not supported!");
	}

	/**
	 * Returns CITY_EMPTY as soon as any row's text is empty, and CHOOSEN_DONE otherwise, including
	 * when the list is empty.
	 */
	public CityChoosenView.ViewState getCityListState() {
		CityChoosenView.ViewState state = CityChoosenView.ViewState.CHOOSEN_DONE;
		for (CityViewHolder viewHolder : mViewHolderList) {
			if (StringUtils.isEmpty(viewHolder.getProvinceCityString())) {
				state = CityChoosenView.ViewState.CITY_EMPTY;
				break;
			}
		}
		return state;
	}

	/**
	 * Joins the non-null row texts with commas.
	 */
	public String getCityString()
	{
		StringBuffer sb = new StringBuffer();
		for (CityViewHolder viewHolder : mViewHolderList)
		{
			String cityString = viewHolder.getProvinceCityString();
			if(cityString != null)
			{
				sb.append(cityString);
				sb.append(",");
			}
		}
		// Drops the trailing comma: rows "A" and "B" build "A,B," and return "A,B".
		if(sb.length() > 1)
		{
			sb.setLength(sb.length() - 1);
		}
		return sb.toString();
	}
	public int getItemCount()
	{
		return mViewHolderList.size();
	}
	
	/**
	 * Empty rows become "@", so row positions survive a round trip through setCityString; rows
	 * "A", "" and "B" give "A,@,B".
	 */
	public String getSaveCityString()
	{
		StringBuffer sb = new StringBuffer();
		for (CityViewHolder viewHolder : mViewHolderList)
		{
			String cityString = viewHolder.getProvinceCityString();
			if(StringUtils.isEmpty(cityString))
			{
				cityString = "@";
			}
			sb.append(cityString);
			sb.append(",");
		}
		if(sb.length() > 1)
		{
			sb.setLength(sb.length() - 1);
		}
		return sb.toString();
	}

	public CityViewHolder getViewHolder(int loc)
	{
		// Returns null for an out-of-range index instead of throwing.
		if (loc < 0 || loc >= getItemCount())
			return null;
		return mViewHolderList.get(loc);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		mViewHolderList = new ArrayList<CityViewHolder>();
	}

	/**
	 * Afterwards the layout always holds exactly one fresh head row.
	 */
	public void removeAllItem()
	{
		super.removeAllViews();
		mViewHolderList.clear();
		addHeadItem();
	}

	@Override
	public void removeAllViews()
	{
		throw new UnsupportedOperationException("This method is not supported!");
	}

	public void removeItem(CityViewHolder holder)
	{
		// A null holder, or one whose view is null, is ignored. The list removes the holder by
		// identity, since CityViewHolder does not override equals.
		if (holder == null)
			return;
		if (holder.getView() != null) {
			super.removeView(holder.getView());
			mViewHolderList.remove(holder);
			initTitle();
		}
	}

	@Override
	public void removeView(View view)
	{
		throw new UnsupportedOperationException("This method is not supported!");
	}

	@Override
	public void removeViewAt(int index)
	{
		throw new UnsupportedOperationException("This method is not supported!");
	}

	@Override
	public void removeViews(int start, int count)
	{
		throw new UnsupportedOperationException("This method is not supported!");
	}

	// 根据逗号分隔的字符串更新界面
	public void setCityString(String cityString)
	{
		// Always resets to a single head row first, so empty input leaves one blank row.
		removeAllItem();
		// "@" 表示该项为空
		if (StringUtils.isEmpty(cityString))
			return;
		// "A,@,B" splits into three entries. Entry 0 fills the head row, and each later entry
		// appends a row with addItem. Unlike addMoreEndCity, this path applies no five-row cap.
		String[] addrStrings = cityString.split(",");
		for (int idx = 0; idx < addrStrings.length; idx++) {
			String cityInfoString = addrStrings[idx];

			if (idx != 0) {
				addItem();
			}
			// Index idx is valid because the head row sits at 0 and each addItem appends exactly
			// one row.
			CityViewHolder holder = mViewHolderList.get(idx);
			// A "@" or empty entry still gets its row, but the row is left blank, which keeps the
			// later entries in their positions.
			if (StringUtils.isEmpty(cityInfoString) || "@".equals(cityInfoString))
			{
				continue;
			}
			holder.setCity(cityInfoString);
		}
	}

	public CityChoosenLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CityChoosenLinearLayout(Context context)
	{
		super(context);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		throw new UnsupportedOperationException("This method is not supported!");
	}

}
