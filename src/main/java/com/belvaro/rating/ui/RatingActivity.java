package com.belvaro.rating.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 评价运单相关方
 */
public class RatingActivity extends RatingInfoActivity {

	public static void startRatingActivity(Fragment fragment, int requestCode, long waybillId, int billType,
										   long partyId, String partyName, int ratingType, String licensePlateNo,
										   String mobile, String waybillNo) {
		Intent intent = new Intent(fragment.getActivity(), RatingActivity.class);
		intent.putExtra("waybillId", waybillId);
		intent.putExtra("billType", billType);
		intent.putExtra("partyId", partyId);
		intent.putExtra("partyName", partyName);
		intent.putExtra("ratingType", ratingType);
		intent.putExtra("licensePlateNo", licensePlateNo);
		intent.putExtra("mobile", mobile);
		intent.putExtra("waybillNo", waybillNo);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	public String getTitleText() {
		return "评价";
	}
}
