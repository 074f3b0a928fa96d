package com.tools.fkhimlib.ui.chat;

import com.tools.fkhimlib.ui.IMInfoActivity;

/**
 * 发起单聊
 */
public class StartC2CChatActivity extends IMInfoActivity {

	@Override
	public String getTitleText() {
		return "发起单聊";
	}
}
