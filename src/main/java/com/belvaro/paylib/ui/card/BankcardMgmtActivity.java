package com.belvaro.paylib.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.paylib.ui.withdraw.CreditCardSelectFragment;

/**
 * 银行卡管理：列出已绑定的银行卡，选择模式下点击一张卡返回（PayBankListEntity）
 */
public class BankcardMgmtActivity extends CommonAbstractBaseActivity {

	public static final int CONTAINER_ID = 0x7f0b1001;

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		FrameLayout container = new FrameLayout(this);
		container.setId(CONTAINER_ID);
		setContentView(container);
		if (savedInstanceState == null) {
			CreditCardSelectFragment fragment = new CreditCardSelectFragment();
			fragment.setArguments(intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras()));
			getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
		}
	}
}
