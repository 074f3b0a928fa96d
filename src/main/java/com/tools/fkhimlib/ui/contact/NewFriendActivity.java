/*
 * Lists the friend applications sent to the current user and lets them accept (adding each other
 * as friends) or refuse each one. loadApplications fetches all applications from the IM SDK and
 * keeps only incoming ones in applications. The adapter reads that same list object, so
 * notifyDataSetChanged is enough to redraw. Each accept or refuse answer goes through an
 * AnswerCallback, which shows a toast and reloads the whole list on success or failure, so a
 * handled application drops out of view.
 */
package com.tools.fkhimlib.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tools.fkhimlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友：等待我处理的好友申请，逐条同意（互加好友）或拒绝
 */
public class NewFriendActivity extends CommonAbstractBaseActivity {

	/**
	 * Shared by reference with the adapter. Its contents are replaced in place, never the list
	 * itself, so the adapter keeps seeing current data.
	 */
	private final List<V2TIMFriendApplication> applications = new ArrayList<>();
	private CommonAdapter<V2TIMFriendApplication> adapter;
	private TextView emptyText;

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		setContentView(R.layout.activity_im_list);
		TitleBarLayout titleBar = findViewById(R.id.im_list_titlebar);
		titleBar.setTitle("新的朋友", ITitleBarLayout.POSITION.MIDDLE);
		titleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyText = findViewById(R.id.tv_no_content);
		emptyText.setText("暂无新的好友申请");
		adapter = new CommonAdapter<V2TIMFriendApplication>(this, applications, R.layout.item_new_friend) {
			@Override
			public void convert(ViewHolder holder, final V2TIMFriendApplication application) {
				// An empty nickname falls back to the user id, and empty wording falls back to a
				// default request line.
				holder.setText(R.id.tv_name, TextUtils.isEmpty(application.getNickname()) ? application.getUserID() : application.getNickname());
				holder.setText(R.id.tv_content, TextUtils.isEmpty(application.getAddWording()) ? "请求添加你为好友" : application.getAddWording());
				// Listeners are set again on every convert, so a reused row view always acts on
				// the application now bound to it.
				holder.getView(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// AGREE_AND_ADD accepts the request and also adds the applicant as a
						// friend on this side.
						V2TIMManager.getFriendshipManager().acceptFriendApplication(application,
								V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, new AnswerCallback("已添加为好友"));
					}
				});
				holder.getView(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						V2TIMManager.getFriendshipManager().refuseFriendApplication(application, new AnswerCallback("已拒绝"));
					}
				});
			}
		};
		((ListView) findViewById(R.id.im_list)).setAdapter(adapter);
		loadApplications();
	}

	private void loadApplications() {
		V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<List<V2TIMFriendApplication>>() {
			@Override
			public void onSuccess(List<V2TIMFriendApplication> list) {
				applications.clear();
				for (V2TIMFriendApplication application : list) {
					// Only incoming applications are kept; ones this user sent are dropped.
					if (application.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
						applications.add(application);
					}
				}
				adapter.notifyDataSetChanged();
				// The empty text shows only when no incoming application remains.
				emptyText.setVisibility(applications.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onError(int code, String desc) {
				ToastUtil.toastShortMessage("获取好友申请失败：" + desc);
			}
		});
	}

	/** 处理完一条申请后提示并重新加载列表 */
	class AnswerCallback implements V2TIMValueCallback<V2TIMFriendOperationResult> {
		/**
		 * The toast text shown on success.
		 */
		private final String message;

		AnswerCallback(String message) {
			this.message = message;
		}

		@Override
		public void onSuccess(V2TIMFriendOperationResult result) {
			ToastUtil.toastShortMessage(message);
			// A reload drops the handled application from the list.
			loadApplications();
		}

		@Override
		public void onError(int code, String desc) {
			ToastUtil.toastShortMessage("操作失败：" + desc);
			// The list reloads on failure too, so rows match the server's current state.
			loadApplications();
		}
	}
}
