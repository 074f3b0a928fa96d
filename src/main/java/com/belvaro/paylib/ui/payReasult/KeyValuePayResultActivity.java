/*
 * Payment result page driven by a Serializable Builder passed in the intent. It shows a colored
 * success or failure message, an optional sub-message, and one "key：value" line for each param in
 * insertion order.
 */
package com.belvaro.paylib.ui.payReasult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.belvaro.paylib.constant.OrderType;
import com.belvaro.paylib.ui.ExtrasInfoActivity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付结果页：成功/失败、说明以及一组键值信息
 */
public class KeyValuePayResultActivity extends ExtrasInfoActivity {

	public static final String KEY_BUILDER = "builder";
	public static final String KEY_ORDER_TYPE = "orderType";
	public static final String KEY_TRANSACTION_ID = "transactionId";

	public Builder builder;

	/**
	 * The order type travels as its enum name, or null, and the Builder is serialized into the
	 * extras.
	 */
	public static void start(Activity activity, OrderType orderType, long transactionId, Builder builder) {
		Intent intent = new Intent(activity, KeyValuePayResultActivity.class);
		intent.putExtra(KEY_ORDER_TYPE, orderType == null ? null : orderType.name());
		intent.putExtra(KEY_TRANSACTION_ID, transactionId);
		intent.putExtra(KEY_BUILDER, builder);
		activity.startActivity(intent);
	}

	@Override
	public void getIntentParamter(Intent intent) {
		builder = (Builder) intent.getSerializableExtra(KEY_BUILDER);
	}

	@Override
	public boolean checkExtraData() {
		// Returns true when no Builder was passed.
		return builder == null;
	}

	@Override
	public String getTitleText() {
		return builder.title == null ? "支付结果" : builder.title;
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		super.doInitSubOnCreate(savedInstanceState, new Intent());
		// Green for success, red for failure.
		addLine(builder.payResultMsg, 18).setTextColor(builder.isSucess ? Color.parseColor("#09BB07") : Color.RED);
		if (builder.payResultSubMsg != null) {
			addLine(builder.payResultSubMsg, 14);
		}
		// The LinkedHashMap keeps the params in the order they were first added.
		for (Map.Entry<String, String> entry : builder.params.entrySet()) {
			addLine(entry.getKey() + "：" + entry.getValue(), 14);
		}
	}

	/**
	 * Serializable so the whole Builder can travel as one intent extra. Its fields must stay
	 * serializable.
	 */
	public static class Builder implements Serializable {
		public boolean isSucess;
		public String title;
		public String payResultMsg;
		public String payResultSubMsg;
		public final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

		public Builder isSucess(boolean isSucess) {
			this.isSucess = isSucess;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder payResultMsg(String payResultMsg) {
			this.payResultMsg = payResultMsg;
			return this;
		}

		public Builder payResultSubMsg(String payResultSubMsg) {
			this.payResultSubMsg = payResultSubMsg;
			return this;
		}

		/**
		 * Each value is turned into a string with String.valueOf, so a null value shows as "null".
		 * A null map is ignored. A repeated key overwrites the value but keeps the key's first
		 * position.
		 */
		public Builder params(Map<String, ?> params) {
			if (params != null) {
				for (Map.Entry<String, ?> entry : params.entrySet()) {
					this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
			return this;
		}
	}
}
