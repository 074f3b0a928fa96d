package com.tools.fkhimlib.ui.chat;

import com.tools.fkhimlib.ui.IMInfoActivity;

/**
 * 发起群聊
 */
public class StartGroupChatActivity extends IMInfoActivity {

	@Override
	public String getTitleText() {
		return "发起群聊";
	}
}
