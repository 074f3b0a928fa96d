/*
 * Reuses WaybillRatingActivity unchanged and adds a static launcher that packs the rating target
 * into Intent extras.
 */
package com.belvaro.rating.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belvaro.driver.ui.waybill.WaybillRatingActivity;

/**
 * 评价运单相关方：即 WaybillRatingActivity（星级和内容提交到 /ratings/driver，成功后 RESULT_OK 返回），
 * billType 为评价类型（1 信息部，7 货主），partyId 为被评价人。
 */
public class RatingActivity extends WaybillRatingActivity {

	public static void startRatingActivity(Fragment fragment, int requestCode, long waybillId, int billType,
										   long partyId, String partyName, int ratingType, String licensePlateNo,
										   String mobile, String waybillNo) {
		// Extra keys follow the parent screen: billType is stored as rateType, partyId as toId,
		// and partyName as userInfo.
		Intent intent = new Intent(fragment.getActivity(), RatingActivity.class);
		intent.putExtra("waybillId", waybillId);
		intent.putExtra("waybillNo", waybillNo);
		intent.putExtra("rateType", billType);
		intent.putExtra("toId", partyId);
		intent.putExtra("userInfo", partyName);
		intent.putExtra("isRating", 0);
		// The result comes back to the fragment's onActivityResult under requestCode.
		fragment.startActivityForResult(intent, requestCode);
	}
}
