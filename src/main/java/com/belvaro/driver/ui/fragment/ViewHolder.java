/*
 * Holds the root, left image and name views of one popup menu item for reuse.
 */
package com.belvaro.driver.ui.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 弹出菜单项的视图
 */
public class ViewHolder {
	public ViewGroup root;
	public ImageView popup_menu_item_left_image;
	public TextView popup_menu_item_name;
}
