/*
 * Shows the rating of one waybill. The waybill number and plate rows come straight from the launch
 * extras. The rating comes from a detail request whose path joins the user, waybill and party ids
 * from the same extras. onLoaded adds a score row and a content row, or a single row with the
 * response's message when it carries no rating.
 */
package com.belvaro.rating.ui;

import android.os.Bundle;

import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.resp.RatingDetailResp;

/**
 * 查看运单评价：GET /ratings/detail/{userId}/{waybillId}/{partyId}
 */
public class ViewRatingActivity extends RatingInfoActivity {

	/**
	 * Builds the extras that onCreate reads, so the keys here and there must change together.
	 */
	public static Bundle makeBundle(long waybillId, long userId, long partyId, String licensePlateNo, String mobile,
									String waybillNo) {
		Bundle bundle = new Bundle();
		bundle.putLong("waybillId", waybillId);
		bundle.putLong("userId", userId);
		bundle.putLong("partyId", partyId);
		bundle.putString("licensePlateNo", licensePlateNo);
		bundle.putString("mobile", mobile);
		bundle.putString("waybillNo", waybillNo);
		return bundle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("查看评价");
		Bundle extras = getIntent().getExtras();
		addLine("运单号", extras.getString("waybillNo"));
		addLine("车牌号", extras.getString("licensePlateNo"));
		// The path has the order userId, waybillId, partyId; e.g. 7, 42, 3 gives
		// "/ratings/detail/7/42/3". A missing long extra reads as 0.
		request("/ratings/detail/" + extras.getLong("userId") + "/" + extras.getLong("waybillId") + "/" + extras.getLong("partyId"), null);
	}

	@Override
	public void onLoaded(String json) {
		RatingDetailResp resp = EntityBuilder.getRatingDetailResp(json);
		if (resp.getRating() == null) {
			addLine("评价", resp.getMessage());
			return;
		}
		// Score is shown with "星" appended, e.g. 4 becomes "4星".
		addLine("评分", resp.getRating().score + "星");
		addLine("评价内容", resp.getRating().content);
	}
}
