/*
 * Lists the ratings the current user has sent, one page at a time. onCreate adds a hidden "加载更多"
 * line and requests page 1. Each load sends a pageNo parameter. onLoaded appends that page's
 * ratings, takes the page number from the response's page info, and moves the more line to the
 * bottom, showing it only while later pages remain.
 */
package com.belvaro.rating.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.rating.constant.ERatingType;
import com.belvaro.rating.domain.Rating;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * 我的评价：分页显示 GET /ratings/driver/send/{driverId}，“加载更多”取下一页
 */
public class RatingPagerActivity extends RatingInfoActivity {

	/**
	 * Response body whose "ratings" array holds one page of results.
	 */
	public static class RatingListResp extends BaseResp {
		@SerializedName("ratings")
		public List<Rating> ratings;
	}

	/**
	 * Last page the server reported. It starts at 1 and is updated only by a response that carried
	 * ratings.
	 */
	public int pageNo = 1;
	public TextView moreView;

	/**
	 * The type travels as its enum name under the "ratingType" extra.
	 */
	public static void callRatingPagerActivity(Activity activity, ERatingType type) {
		Intent intent = new Intent(activity, RatingPagerActivity.class);
		intent.putExtra("ratingType", type.name());
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的评价");
		moreView = addLine("加载更多", "");
		moreView.setText("加载更多");
		moreView.setVisibility(View.GONE);
		moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for the page after the last one shown. pageNo itself changes only when that
				// response arrives, so two quick taps request the same page twice.
				load(pageNo + 1);
			}
		});
		load(1);
	}

	public void load(int page) {
		request("/ratings/driver/send/" + app.getUserId_2(), Collections.singletonMap("pageNo", page));
	}

	@Override
	public void onLoaded(String json) {
		RatingListResp resp = BaseEntityBuilder.getTemplateResult(json, RatingListResp.class);
		// Taking the more line out before adding rows, then adding it back, keeps it below every
		// page appended so far.
		content.removeView(moreView);
		if (resp.ratings == null || resp.ratings.isEmpty()) {
			// While pageNo is still 1 an empty list reads "暂无评价"; on a later page the response's
			// message is shown instead.
			addLine("评价", pageNo == 1 ? "暂无评价" : resp.getMessage());
			return;
		}
		for (Rating rating : resp.ratings) {
			addLine("运单" + rating.waybillId, rating.score + "星 " + (rating.content == null ? "" : rating.content));
		}
		pageNo = resp.pageinfo.getCurrentPage();
		content.addView(moreView);
		// Example: current page 2 of 3 shows the line; page 3 of 3 hides it.
		moreView.setVisibility(pageNo < resp.pageinfo.getTotalPages() ? View.VISIBLE : View.GONE);
	}
}
