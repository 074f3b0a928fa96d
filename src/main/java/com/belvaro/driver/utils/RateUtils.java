package com.belvaro.driver.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvaro.driver.ui.waybill.WaybillRatingActivity;

/**
 * 运单评价入口：评价与查看评价都进入WaybillRatingActivity
 */
public class RateUtils {

	/** isRating：0 去评价，1 查看已有评价 */
	public static final int TO_RATE = 0;
	public static final int LOOK_UP_RATE = 1;
	/** 评价页关闭后刷新运单列表（同WaybillProcessingFragment.REQUEST_CODE_REFRESH） */
	public static final int REQUEST_CODE_RATE = 1211;

	public static void goToRate(Fragment fragment, Long waybillId, Integer billType) {
		Bundle bundle = buildBundle(waybillId, billType, TO_RATE);
		start(fragment, bundle);
	}

	public static void lookUpRate(Fragment fragment, Long waybillId, Integer billType, int clientType) {
		Bundle bundle = buildBundle(waybillId, billType, LOOK_UP_RATE);
		bundle.putInt("clientType", clientType);
		start(fragment, bundle);
	}

	public static Bundle buildBundle(Long waybillId, Integer billType, int isRating) {
		Bundle bundle = new Bundle();
		bundle.putLong("waybillId", waybillId == null ? 0 : waybillId);
		bundle.putInt("rateType", billType == null ? 0 : billType);
		bundle.putInt("isRating", isRating);
		return bundle;
	}

	private static void start(Fragment fragment, Bundle bundle) {
		if (fragment == null || fragment.getActivity() == null) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), WaybillRatingActivity.class);
		intent.putExtras(bundle);
		fragment.startActivityForResult(intent, REQUEST_CODE_RATE);
	}
}
