/*
 * Lets the user name a group and tick friends, then creates the group through TUIKit, records it
 * on the app server and opens its chat. The friend list loads asynchronously into both friends and
 * the adapter in the same order, so a row's position indexes friends. Creation runs in three
 * chained steps: local checks, the TUIKit create call, and the server save. Only the server save's
 * success opens the chat and closes this screen.
 */
package com.tools.fkhimlib.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.tencent.api.IIMGroupApi;
import com.tencent.domain.IMGroupInfo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tools.fkhimlib.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起群聊：填群名称、勾选好友，建群后把群信息存到服务端，再进入群聊。
 * "type" 为群的类型：0 私有群，1 群聊，2 聊天室
 */
public class StartGroupChatActivity extends CommonAbstractBaseActivity {

	/**
	 * Group type names, indexed by the "type" extra.
	 */
	private static final String[] GROUP_TYPES = {"Private", "Public", "ChatRoom"};

	protected TitleBarLayout titleBar;
	protected EditText groupNameEdit;
	protected ListView friendList;
	/**
	 * Shared with the subclass; filled only by the friend-list callback.
	 */
	protected final List<V2TIMFriendInfo> friends = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		setContentView(R.layout.activity_im_list);
		titleBar = findViewById(R.id.im_list_titlebar);
		titleBar.setTitle("发起群聊", ITitleBarLayout.POSITION.MIDDLE);
		titleBar.setTitle("确定", ITitleBarLayout.POSITION.RIGHT);
		titleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setOnRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createGroup();
			}
		});
		groupNameEdit = findViewById(R.id.et_group_name);
		groupNameEdit.setVisibility(View.VISIBLE);
		friendList = findViewById(R.id.im_list);
		// Multiple choice lets getCheckedItemPositions report the ticked rows to createGroup.
		friendList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// rowLayout is overridable, so a subclass can change the row style before the adapter is
		// built.
		adapter = new ArrayAdapter<>(this, rowLayout(), new ArrayList<String>());
		friendList.setAdapter(adapter);
		V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
			@Override
			public void onSuccess(List<V2TIMFriendInfo> list) {
				// Appends to friends and to the adapter in the same order, keeping their positions
				// aligned.
				friends.addAll(list);
				for (V2TIMFriendInfo friend : list) {
					adapter.add(displayName(friend));
				}
			}

			@Override
			public void onError(int code, String desc) {
				// A load failure leaves the list empty, so createGroup will stop at its member
				// check.
				ToastUtil.toastShortMessage("获取好友失败：" + desc);
			}
		});
	}

	protected int rowLayout() {
		return android.R.layout.simple_list_item_multiple_choice;
	}

	/** 备注，其次昵称，再次账号 */
	protected static String displayName(V2TIMFriendInfo friend) {
		// Falls back from a non-empty remark to a non-empty nickname, then to the user id. A
		// missing profile skips the nickname step.
		if (!TextUtils.isEmpty(friend.getFriendRemark())) {
			return friend.getFriendRemark();
		}
		if (friend.getUserProfile() != null && !TextUtils.isEmpty(friend.getUserProfile().getNickName())) {
			return friend.getUserProfile().getNickName();
		}
		return friend.getUserID();
	}

	private void createGroup() {
		final String name = groupNameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.toastShortMessage("请输入群名称");
			return;
		}
		List<GroupMemberInfo> members = new ArrayList<>();
		// Walks friends by index and keeps those whose row is ticked. An unticked or never-touched
		// row reads false.
		SparseBooleanArray checked = friendList.getCheckedItemPositions();
		for (int i = 0; i < friends.size(); i++) {
			if (checked.get(i)) {
				GroupMemberInfo member = new GroupMemberInfo();
				member.setAccount(friends.get(i).getUserID());
				members.add(member);
			}
		}
		if (members.isEmpty()) {
			ToastUtil.toastShortMessage("请选择群成员");
			return;
		}
		// A missing extra means 0. Out-of-range values such as 5 or -1 also fall back to index 0,
		// the private type.
		int type = getIntent().getIntExtra("type", 0);
		GroupInfo groupInfo = new GroupInfo();
		groupInfo.setChatName(name);
		groupInfo.setGroupName(name);
		groupInfo.setMemberDetails(members);
		groupInfo.setGroupType(GROUP_TYPES[type >= 0 && type < GROUP_TYPES.length ? type : 0]);
		groupInfo.setJoinType(1);
		GroupChatManagerKit.createGroupChat(groupInfo, FkhApplicationHolder.getFkhApplication().getUserName(), new IUIKitCallBack() {
			@Override
			public void onSuccess(Object data) {
				// The success data is cast to String and used as the new group id.
				saveGroup((String) data, name);
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
				// On failure nothing is saved, and the screen stays open.
				ToastUtil.toastShortMessage("创建群组失败：" + errMsg);
			}
		});
	}

	/** 服务端记下新群（按群名可搜到），然后进入群聊 */
	private void saveGroup(final String groupId, final String name) {
		final IMGroupInfo info = new IMGroupInfo();
		info.setGroupId(groupId);
		info.setGroupName(name);
		// The chat opens only from the success handler below, after the server has recorded the
		// group id and name.
		RetrofitHelper.sendRequest(this, new HttpServicesHolder<IIMGroupApi, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IIMGroupApi api) {
				return api.saveGroupInfo(info);
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp resp) {
				ChatInfo chatInfo = new ChatInfo();
				chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
				chatInfo.setId(groupId);
				chatInfo.setChatName(name);
				// Opens ChatActivity with a group ChatInfo and closes this screen, so pressing
				// back returns past it.
				startActivity(new Intent(StartGroupChatActivity.this, ChatActivity.class).putExtra("chatInfo", chatInfo));
				finish();
			}
		});
	}
}
