/*
 * Applies shared list looks to ListViews: background colour, padding, divider colour and divider
 * height, all taken from resource ids. It also adds top padding to an XListView and provides a
 * pass-through adapter proxy. The two style methods log and return early when the view or the
 * resources are null, so a style is never partly applied.
 */
package com.belvaro.driver.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belvaro.common.constants.Direction;
import com.belvaro.common.utils.BaseAdapterProxy;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;

/**
 * 公共列表样式
 */
public class XListStyle {
	
	/**
	 * 清除列表的分割线
	 */
	public static void setCleanListHeight(ListView lvLeft) {
		if (lvLeft != null) {
			// Removing the divider drawable and setting its height to zero leaves the rows
			// touching, with no gap between them.
			lvLeft.setDivider(null);
			lvLeft.setDividerHeight(0);
		}
	}

	/**
	 * V1版本列表背景颜色以及item间隔
	 */
	public static void setXListNewStyleV1(ListView xListView,Resources resources) {
		if (xListView == null) {
			LogUtil.e("XListStyle", "xListView is null!");
			return;
		}
		
		if (resources == null) {
			LogUtil.e("XListStyle", "resources is null!");
			return;
		}
		
		int bgColor = ViewUtil.getColor(resources, R.color.color_E4E9EF);
		xListView.setBackgroundColor(bgColor);
		
		// These are dimension resource ids, not pixel values; they are passed together with
		// resources to setPadding.
		int left = R.dimen.lenght_pix_20; //列表边距
		int top = R.dimen.lenght_pix_10;
		int right = R.dimen.lenght_pix_20;
		int bottom = R.dimen.lenght_pix_10;
		ViewUtil.setPadding(xListView, resources, left, top, right, bottom);
		
		int dividerResId = R.color.color_E4E9EF;
		// The divider uses the same colour as the background, so the gap between items reads as
		// plain background.
		xListView.setDivider(ViewUtil.getColorDrawable(resources, dividerResId));
		
		int dividerHeight= R.dimen.lenght_pix_20; //列表间隔距离
		// The dimension id is first resolved to pixels, because setDividerHeight expects a pixel
		// value.
		xListView.setDividerHeight(ViewUtil.getIDimensionPixel(resources, dividerHeight));
	}

	/**
	 * V3版本列表背景颜色以及item间隔,只保留了边框1px的背景宽度。
	 */
	public static void setXListNewStyleV3(ListView xListView, Resources resources) {
		if (xListView == null) {
			LogUtil.e("XListStyle", "xListView is null!");
			return;
		}

		if (resources == null) {
			LogUtil.e("XListStyle", "resources is null!");
			return;
		}

		int bgColor = ViewUtil.getColor(resources, R.color.color_ebeff3);
		xListView.setBackgroundColor(bgColor);

		int left = R.dimen.lenght_pix_1; //列表边距
		int top = R.dimen.lenght_pix_1;
		int right = R.dimen.lenght_pix_1;
		int bottom = R.dimen.lenght_pix_1;
		// Uses the one-pixel dimension on every side, leaving a thin background border around the
		// items.
		ViewUtil.setPadding(xListView, resources, left, top, right, bottom);

		int dividerResId = R.color.color_ebeff3;
		xListView.setDivider(ViewUtil.getColorDrawable(resources, dividerResId));

		int dividerHeight= R.dimen.lenght_pix_10; //列表间隔距离
		xListView.setDividerHeight(ViewUtil.getIDimensionPixel(resources, dividerHeight));
	}
	
	/**
	 * 为XListView设置页面的基本属性, 比如padding
	 */
	public static void updateXListViewAttribute(XListView xListView) {
		int top = R.dimen.lenght_pix_50;
		
		ViewUtil.updateDirectionPaddingWithId(xListView, Direction.TOP, top);
		
		// 让列表内容可以绘制到padding区域
		xListView.setClipToPadding(false);
	}
	
	
	/**
	 * 获取XListView代理类对象
	 */
	public static BaseAdapterProxy createBaseAdapterProxy(Context context, BaseAdapter adapter) {
		
		// The anonymous subclass overrides getView only to call super, so rows render exactly as
		// the wrapped adapter draws them.
		return new BaseAdapterProxy(adapter) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				return super.getView(position, convertView, parent);
			}
		};
	}
}
