/*
 * Transaction status codes and a helper that shows a status as colored text.
 */
package com.belvaro.paylib.constant;

import android.graphics.Color;
import android.widget.TextView;

/**
 * 交易状态的显示
 */
public class PayConstant {

	/** 交易状态：0 处理中，1 成功，2 失败 */
	public static final int TRANSACTION_PROCESSING = 0;
	public static final int TRANSACTION_SUCCESS = 1;
	public static final int TRANSACTION_FAIL = 2;

	public static void updateExchangeTextView(TextView textView, int transactionStatus) {
		if (textView == null) {
			return;
		}
		// Only 1 and 2 have their own text, so 0 and any unknown code fall to the processing case;
		// a null view is already ignored by the early return.
		switch (transactionStatus) {
			case TRANSACTION_SUCCESS:
				textView.setText("成功");
				textView.setTextColor(Color.parseColor("#09BB07"));
				break;
			case TRANSACTION_FAIL:
				textView.setText("失败");
				textView.setTextColor(Color.parseColor("#FF3333"));
				break;
			default:
				textView.setText("处理中");
				textView.setTextColor(Color.parseColor("#F86106"));
				break;
		}
	}
}
