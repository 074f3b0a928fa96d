package com.belvaro.paylib.ui.record;

import android.content.Context;
import android.content.Intent;

import com.belvaro.paylib.ui.ExtrasInfoActivity;

/**
 * 交易记录详情
 */
public class RecordDetailActivity extends ExtrasInfoActivity {

	public static void start(Context context, long transactionId) {
		Intent intent = new Intent(context, RecordDetailActivity.class);
		intent.putExtra("transactionId", transactionId);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public String getTitleText() {
		return "交易详情";
	}
}
