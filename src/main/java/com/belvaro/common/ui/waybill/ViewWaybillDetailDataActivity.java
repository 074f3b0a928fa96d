package com.belvaro.common.ui.waybill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvaro.common.entity.waybill.WaybillPayment;
import com.belvaro.common.ui.PlainInfoActivity;

/**
 * 运单单据：type 1 为装货单据（invoice1），2 为卸货单据（invoice2）。
 */
public class ViewWaybillDetailDataActivity extends PlainInfoActivity {

	public static void jumpActivity(Context context, WaybillPayment payment, int type, boolean isFromSpecialFreightDept,
			String cargoUnit) {
		Intent intent = new Intent(context, ViewWaybillDetailDataActivity.class);
		intent.putExtra("payment", payment);
		intent.putExtra("type", type);
		intent.putExtra("isFromSpecialFreightDept", isFromSpecialFreightDept);
		intent.putExtra("cargoUnit", cargoUnit);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int type = getIntent().getIntExtra("type", 1);
		WaybillPayment payment = (WaybillPayment) getIntent().getSerializableExtra("payment");
		setTitle(type == 2 ? "卸货单据" : "装货单据");
		addLine("单据", payment == null ? null : type == 2 ? payment.getInvoice2() : payment.getInvoice1());
		addLine("货物单位", getIntent().getStringExtra("cargoUnit"));
	}
}
