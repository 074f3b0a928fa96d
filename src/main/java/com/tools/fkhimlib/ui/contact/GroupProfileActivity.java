package com.tools.fkhimlib.ui.contact;

import com.tools.fkhimlib.ui.IMInfoActivity;

/**
 * 群资料
 */
public class GroupProfileActivity extends IMInfoActivity {

	@Override
	public String getTitleText() {
		return "群资料";
	}
}
