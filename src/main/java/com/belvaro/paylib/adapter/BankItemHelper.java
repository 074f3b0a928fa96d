/*
 * Static helpers that render a bound card as one line of text: the bank name, then the masked card
 * number.
 */
package com.belvaro.paylib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.paylib.entity.PayBankListEntity;

/**
 * 在给定的容器中显示一张银行卡
 */
public class BankItemHelper {

	/**
	 * Null gives empty text, up to four characters are shown whole, and longer numbers keep only
	 * the last four: 1234567890 gives 尾号7890.
	 */
	public static String formatCardNo(String cardNo) {
		if (cardNo == null || cardNo.length() <= 4) {
			return cardNo == null ? "" : cardNo;
		}
		return "尾号" + cardNo.substring(cardNo.length() - 4);
	}

	public static String getCardText(PayBankListEntity entity) {
		return entity.getBankName() + " " + formatCardNo(entity.getBankCard());
	}

	/**
	 * The container must be a TextView or a ViewGroup; a group loses its old children and gets one
	 * new TextView on each call.
	 */
	public static void renderPayBankListEntity(Activity activity, View container, PayBankListEntity entity,
											   View.OnClickListener listener) {
		TextView textView;
		if (container instanceof TextView) {
			textView = (TextView) container;
		} else {
			ViewGroup group = (ViewGroup) container;
			group.removeAllViews();
			textView = new TextView(activity);
			group.addView(textView);
		}
		textView.setText(getCardText(entity));
		container.setOnClickListener(listener);
	}
}
