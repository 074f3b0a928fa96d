/*
 * Reuses the group-chat screen for a one-to-one chat. The parent builds the friend list; this then
 * hides the group name box and the confirm title, turns off checking, and opens a chat with a
 * friend on a single tap.
 */
package com.tools.fkhimlib.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 发起单聊：从好友中选一人，进入和他的聊天
 */
public class StartC2CChatActivity extends StartGroupChatActivity {

	@Override
	protected int rowLayout() {
		// Called from the parent's setup when it builds the adapter, so rows use a plain layout
		// without check marks.
		return android.R.layout.simple_list_item_1;
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		super.doInitSubOnCreate(savedInstanceState, intent);
		titleBar.setTitle("发起单聊", ITitleBarLayout.POSITION.MIDDLE);
		titleBar.setTitle("", ITitleBarLayout.POSITION.RIGHT);
		titleBar.setOnRightClickListener(null);
		groupNameEdit.setVisibility(View.GONE);
		friendList.setChoiceMode(ListView.CHOICE_MODE_NONE);
		friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match friends because the parent adds names to the adapter in the same
				// order.
				V2TIMFriendInfo friend = friends.get(position);
				ChatInfo chatInfo = new ChatInfo();
				chatInfo.setType(V2TIMConversation.V2TIM_C2C);
				chatInfo.setId(friend.getUserID());
				chatInfo.setChatName(displayName(friend));
				ARouter.getInstance().build("/chat/start/chatting").withSerializable("chatInfo", chatInfo).navigation(StartC2CChatActivity.this);
				finish();
			}
		});
	}
}
