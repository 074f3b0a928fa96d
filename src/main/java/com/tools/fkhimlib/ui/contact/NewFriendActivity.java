package com.tools.fkhimlib.ui.contact;

import com.tools.fkhimlib.ui.IMInfoActivity;

/**
 * 新的朋友
 */
public class NewFriendActivity extends IMInfoActivity {

	@Override
	public String getTitleText() {
		return "新的朋友";
	}
}
