package com.belvaro.rating.ui;

import android.os.Bundle;

/**
 * 查看运单评价
 */
public class ViewRatingActivity extends RatingInfoActivity {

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
	public String getTitleText() {
		return "查看评价";
	}
}
