/*
 * Converts dp to pixels, rounding to the nearest value: 10 dp at density 1.5 gives 15.
 */
package com.belvaro.fkhfriendcircles.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DImenUtil {

	public static int dip2px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
}
