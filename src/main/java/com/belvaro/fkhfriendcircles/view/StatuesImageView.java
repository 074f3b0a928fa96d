/*
 * Draws an ImageView with a 45px check badge near its top-right corner while its state is
 * CHECKED_CHECKED. setChecked stores any other value as CHECKED_UNKOWN, which draws no badge.
 */
package com.belvaro.fkhfriendcircles.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvaro.fkhfriendcircles.R;

public class StatuesImageView extends ImageView {
	public static final int CHECKED_UNKOWN = 0;
	public static final int CHECKED_CHECKED = 1;
	public Drawable checked_drawable;
	public int checked = CHECKED_UNKOWN;

	public StatuesImageView(Context context) {
		super(context);
		checked_drawable = getContext().getResources().getDrawable(
				R.drawable.icon_checked);
	}

	public StatuesImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		checked_drawable = getContext().getResources().getDrawable(
				R.drawable.icon_checked);
	}

	public StatuesImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		checked_drawable = getContext().getResources().getDrawable(
				R.drawable.icon_checked);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isInEditMode()) {
			int width = getWidth();
			int height = getHeight();
			int left_x = 0;
			// The badge sits 50px from the right edge, leaving a 5px margin: for a view 120px
			// wide, left_x is 70 and the bounds run from 70 to 115. Views 50px wide or less place
			// it at x=0.
			if (width > 50) {
				left_x = width - 50;
			}
			checked_drawable.setBounds(left_x, 0, left_x + 45, 45);
		}
		if (checked != CHECKED_UNKOWN) {
			switch (checked) {
				case CHECKED_CHECKED:
					checked_drawable.draw(canvas);
					break;
			}
		}
	}

	/**
	 * invalidate() makes the change visible by redrawing through onDraw.
	 */
	public void setChecked(int checked) {
		switch (checked) {
			case CHECKED_CHECKED:
				this.checked = checked;
				break;
			case CHECKED_UNKOWN:
			default:
				this.checked = CHECKED_UNKOWN;
				break;
		}
		this.invalidate();
	}
}
