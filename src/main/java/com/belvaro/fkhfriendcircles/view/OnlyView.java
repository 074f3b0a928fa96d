/*
 * FrameLayout that shows only one of its direct children at a time, switched by setChildView.
 */
package com.belvaro.fkhfriendcircles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 子视图中只显示一个
 */
public class OnlyView extends FrameLayout {

	public OnlyView(Context context) {
		super(context);
	}

	public OnlyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Children are compared by reference, so passing null or a view that is not a direct child
	 * leaves every child GONE.
	 */
	public void setChildView(View child) {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			view.setVisibility(view == child ? View.VISIBLE : View.GONE);
		}
	}
}
