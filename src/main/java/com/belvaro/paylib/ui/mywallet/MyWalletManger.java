/*
 * Opens the wallet home page.
 */
package com.belvaro.paylib.ui.mywallet;

import android.app.Activity;
import android.content.Intent;

/**
 * 钱包入口
 */
public class MyWalletManger {

	/** 打开（子司机）我的钱包 */
	public static void showSubDriverMyWallet(Activity activity) {
		// A null activity is ignored.
		if (activity != null) {
			activity.startActivity(new Intent(activity, MyWalletMainActivity.class));
		}
	}
}
