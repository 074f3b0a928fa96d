/*
 * Shows a group passed in as the "IMGroupInfo" extra and lets a non-member join it, or lets a
 * member open its chat or rename it. On creation it shows the name and icon, then asks the IM SDK
 * for the joined groups. A matching group id switches the page to member mode through showMember,
 * which a successful join also calls. The member flag decides what the main button does. Renaming
 * goes to the IM SDK first; only after that succeeds does it update the local object, send that
 * object to the server through updateServerGroup and broadcast GROUP_NAME_CHANGED.
 */
package com.tools.fkhimlib.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.api.IIMGroupApi;
import com.tencent.domain.IMGroupInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.reciver.GroupNameChangedReciver;
import com.tools.fkhimlib.ui.chat.ChatActivity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 群资料：搜索到的群（"IMGroupInfo"）的名称和图标；不是群成员时可加入，是成员时可进入群聊和修改群名称
 */
public class GroupProfileActivity extends CommonAbstractBaseActivity {

	private IMGroupInfo group;
	/**
	 * Starts false and is set only by showMember. The join button reads it on every tap.
	 */
	private boolean member;
	private TextView nameText;
	private EditText nameEdit;
	private Button renameButton;
	private Button joinButton;

	@Override
	public boolean checkExtraData() {
		// Loads group from the intent; the result is true exactly when the extra is absent.
		group = (IMGroupInfo) getIntent().getSerializableExtra("IMGroupInfo");
		return group == null;
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		setContentView(R.layout.activity_group_profile);
		TitleBarLayout titleBar = findViewById(R.id.group_profile_titlebar);
		titleBar.setTitle("群资料", ITitleBarLayout.POSITION.MIDDLE);
		titleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The default group icon covers both an empty icon URI and a failed load.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.fkh_icon_group)
				.showImageOnFail(R.drawable.fkh_icon_group)
				.build();
		ImageLoader.getInstance().displayImage(group.getGroupIcon(), (ImageView) findViewById(R.id.img_header), options);
		nameText = findViewById(R.id.tv_name);
		nameText.setText(group.getGroupName());
		nameEdit = findViewById(R.id.et_group_name);
		renameButton = findViewById(R.id.btn_rename);
		joinButton = findViewById(R.id.btn_join);
		joinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until the joined-group query returns, member is still false, so an early tap
				// attempts to join.
				if (member) {
					openChat();
				} else {
					joinGroup();
				}
			}
		});
		renameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input empty, so rename rejects it.
				rename(nameEdit.getText().toString().trim());
			}
		});
		V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
			@Override
			public void onSuccess(List<V2TIMGroupInfo> groups) {
				for (V2TIMGroupInfo joined : groups) {
					// Membership is decided by comparing group ids. TextUtils.equals also counts
					// two null ids as equal.
					if (TextUtils.equals(joined.getGroupID(), group.getGroupId())) {
						showMember();
					}
				}
			}

			@Override
			public void onError(int code, String desc) {
				ToastUtil.toastShortMessage("获取已加入的群失败：" + desc);
			}
		});
	}

	private void showMember() {
		// Flips the main button to opening the chat and shows the rename field and button.
		member = true;
		joinButton.setText("进入群聊");
		nameEdit.setVisibility(View.VISIBLE);
		renameButton.setVisibility(View.VISIBLE);
	}

	private void joinGroup() {
		// The join request carries an empty message.
		V2TIMManager.getInstance().joinGroup(group.getGroupId(), "", new V2TIMCallback() {
			@Override
			public void onSuccess() {
				ToastUtil.toastShortMessage("已加入群聊");
				showMember();
			}

			@Override
			public void onError(int code, String desc) {
				ToastUtil.toastShortMessage("加入群聊失败：" + desc);
			}
		});
	}

	private void openChat() {
		ChatInfo chatInfo = new ChatInfo();
		// Builds the same group-type ChatInfo shape that the group list passes to ChatActivity.
		chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
		chatInfo.setId(group.getGroupId());
		chatInfo.setChatName(group.getGroupName());
		startActivity(new Intent(this, ChatActivity.class).putExtra("chatInfo", chatInfo));
	}

	/** 改名：即时通讯里的群名、服务端的群名，再广播给打开着的会话列表和聊天页 */
	private void rename(final String name) {
		// Empty input shows a prompt and makes no SDK call.
		if (TextUtils.isEmpty(name)) {
			ToastUtil.toastShortMessage("请输入群名称");
			return;
		}
		// Only the id and the new name are set, so setGroupInfo changes just the name.
		V2TIMGroupInfo info = new V2TIMGroupInfo();
		info.setGroupID(group.getGroupId());
		info.setGroupName(name);
		V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
			@Override
			public void onSuccess() {
				// The local name is updated before updateServerGroup runs, because that request
				// sends this same object. Swapping the two lines would send the old name to the
				// server. If the IM call fails, neither the page nor the server copy changes.
				group.setGroupName(name);
				nameText.setText(name);
				updateServerGroup();
				// Receivers get the group id and the new name as "groupId" and "groupName".
				sendBroadcast(new Intent(GroupNameChangedReciver.GROUP_NAME_CHANGED)
						.putExtra("groupId", group.getGroupId()).putExtra("groupName", name));
			}

			@Override
			public void onError(int code, String desc) {
				ToastUtil.toastShortMessage("修改群名称失败：" + desc);
			}
		});
	}

	private void updateServerGroup() {
		RetrofitHelper.sendRequest(this, new HttpServicesHolder<IIMGroupApi, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IIMGroupApi api) {
				// Sends the whole IMGroupInfo, which by now carries the new name set in rename.
				return api.updateGroup(group);
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp resp) {
				// Only success is handled here; failures fall to BaseHttpObserver's default
				// handling.
				ToastUtil.toastShortMessage("群名称已修改");
			}
		});
	}
}
