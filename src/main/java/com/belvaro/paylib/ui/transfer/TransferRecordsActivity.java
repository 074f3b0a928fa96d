package com.belvaro.paylib.ui.transfer;

import com.belvaro.paylib.ui.ExtrasInfoActivity;

/**
 * 转账记录
 */
public class TransferRecordsActivity extends ExtrasInfoActivity {

	@Override
	public String getTitleText() {
		return "转账记录";
	}
}
