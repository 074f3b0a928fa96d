/*
 * Holds the check for whether the current user's real-name status allows binding a card or
 * withdrawing.
 */
package com.belvaro.paylib.ui.card;

import android.content.Context;

import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.utils.ToastUtil;

/**
 * 银行卡相关的检查
 */
public class Utils {

	/** 实名认证通过 */
	public static final int AUTH_REAL_NAME_PASSED = 2;

	/**
	 * 只有实名认证通过的用户才能绑定银行卡/提现
	 */
	public static boolean isCanBindBlankCar(CommonBaseApplication app, Context context) {
		// Passes only when the status equals 2. A null app fails and shows the toast.
		if (app != null && app.getAuthenticationStatus() == AUTH_REAL_NAME_PASSED) {
			return true;
		}
		ToastUtil.showMessage("请先完成实名认证");
		return false;
	}
}
