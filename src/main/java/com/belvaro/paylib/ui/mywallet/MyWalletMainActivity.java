/*
 * Wallet home page built in code. The balance button opens a page by route path. The "open bank"
 * button hands the work to a listener that the host app registers statically before opening this
 * page.
 */
package com.belvaro.paylib.ui.mywallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.ui.CommonAbstractBaseActivity;

/**
 * 我的钱包：进入余额，或开通网商银行账户（由宿主应用通过监听实现）
 */
public class MyWalletMainActivity extends CommonAbstractBaseActivity {

	/**
	 * Static, so it is shared by every instance and stays set until replaced.
	 */
	private static MyWalletMainListener myWalletMainListener;

	public static void setMyWalletMainListener(MyWalletMainListener listener) {
		myWalletMainListener = listener;
	}

	public static MyWalletMainListener getMyWalletMainListener() {
		return myWalletMainListener;
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		TextView title = new TextView(this);
		title.setText("我的钱包");
		title.setTextSize(20);
		root.addView(title);
		Button balance = new Button(this);
		balance.setText("余额");
		balance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the balance page by its ARouter path, not by class.
				ARouter.getInstance().build("/app/balance/info").navigation(MyWalletMainActivity.this);
			}
		});
		root.addView(balance);
		Button myBank = new Button(this);
		myBank.setText("开通网商银行");
		myBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener registered, the button does nothing.
				if (myWalletMainListener != null) {
					myWalletMainListener.onMyBankOpen(MyWalletMainActivity.this);
				}
			}
		});
		root.addView(myBank);
		setContentView(root);
	}

	/**
	 * Implemented by the host app to supply a tenant id and to run its own bank-account opening
	 * flow.
	 */
	public interface MyWalletMainListener {
		long getTenantId(Activity activity);

		void onMyBankOpen(Activity activity);
	}
}
