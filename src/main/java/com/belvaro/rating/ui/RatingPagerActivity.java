package com.belvaro.rating.ui;

import android.app.Activity;
import android.content.Intent;

import com.belvaro.rating.constant.ERatingType;

/**
 * 我收到的评价
 */
public class RatingPagerActivity extends RatingInfoActivity {

	public static void callRatingPagerActivity(Activity activity, ERatingType type) {
		Intent intent = new Intent(activity, RatingPagerActivity.class);
		intent.putExtra("ratingType", type.name());
		activity.startActivity(intent);
	}

	@Override
	public String getTitleText() {
		return "我的评价";
	}
}
