/*
 * Lists the IM groups the signed-in user has joined, by name, and opens the group chat for the
 * tapped row. doInitSubOnCreate builds the title bar, the empty-state text and the list once.
 * onResume fetches the joined groups again each time the page comes to the front, so names changed
 * or groups joined on other pages show up. The groups list and the adapter rows are filled in the
 * same order, which lets the click handler turn a row position straight into a V2TIMGroupInfo.
 */
package com.tools.fkhimlib.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.ui.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊：我加入的群，点一行进入该群的聊天
 */
public class GroupListActivity extends CommonAbstractBaseActivity {

	/**
	 * Holds the full group objects in row order. The click handler indexes it by row position, so
	 * it must always be refilled together with the adapter.
	 */
	private final List<V2TIMGroupInfo> groups = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	private TextView emptyText;

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		setContentView(R.layout.activity_im_list);
		TitleBarLayout titleBar = findViewById(R.id.im_list_titlebar);
		titleBar.setTitle("群聊", ITitleBarLayout.POSITION.MIDDLE);
		titleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyText = findViewById(R.id.tv_no_content);
		emptyText.setText("还没有加入群聊");
		ListView listView = findViewById(R.id.im_list);
		// The adapter holds display names only and starts empty. Rows appear once the onResume
		// callback fills it.
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps directly into groups because onSuccess adds each name to the
				// adapter in the same order it adds the group.
				V2TIMGroupInfo group = groups.get(position);
				ChatInfo chatInfo = new ChatInfo();
				// The chat page gets a group-type ChatInfo carrying the group id and name under
				// the "chatInfo" extra.
				chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
				chatInfo.setId(group.getGroupID());
				chatInfo.setChatName(group.getGroupName());
				startActivity(new Intent(GroupListActivity.this, ChatActivity.class).putExtra("chatInfo", chatInfo));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在群资料里加群或改名后回到本页，列表重新加载
		V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
			@Override
			public void onSuccess(List<V2TIMGroupInfo> list) {
				// Both lists are cleared before refilling, so repeated resumes do not duplicate
				// rows. By default, each adapter.add refreshes the list.
				groups.clear();
				groups.addAll(list);
				adapter.clear();
				for (V2TIMGroupInfo group : list) {
					adapter.add(group.getGroupName());
				}
				// The empty text shows only when the query returned no groups.
				emptyText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onError(int code, String desc) {
				// On failure the previous list stays as it was.
				ToastUtil.toastShortMessage("获取群聊失败：" + desc);
			}
		});
	}
}
