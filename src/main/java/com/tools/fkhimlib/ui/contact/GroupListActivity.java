package com.tools.fkhimlib.ui.contact;

import com.tools.fkhimlib.ui.IMInfoActivity;

/**
 * 群聊
 */
public class GroupListActivity extends IMInfoActivity {

	@Override
	public String getTitleText() {
		return "群聊";
	}
}
