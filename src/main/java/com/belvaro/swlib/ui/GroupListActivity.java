/*
 * Shows the user's group chat rooms page by page and lets them open a room's details, join a room
 * or start a group voice call. Pages are fetched through ICreatRoom.getGroupListInfo with the user
 * id, page number and an empty keyword, and each response's group list is appended to the adapter
 * data. Automatic loading is switched off before creation, and page 1 is requested on every
 * onResume instead, so the list reloads whenever the screen comes back to the front. Button
 * actions first require the record-audio permission and a network connection. A started call goes
 * through ChatPresenter, whose success callback opens GroupChatActivity.
 */
package com.belvaro.swlib.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.constant.AppType;
import com.belvaro.common.net.NetworkService;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.common.widget.XListView;
import com.belvaro.swlib.api.ICreatRoom;
import com.belvaro.swlib.api.presenter.ChatPresenter;
import com.belvaro.swlib.bean.GroupData;
import com.belvaro.swlib.bean.GroupListBean;
import com.belvaro.swlib.ui.chatting.voip.GroupChatActivity;
import com.tools.fkhimlib.R;
import com.tools.permission.PermissionManager;
import com.tools.permission.interfaces.IPermissionCallback;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupListActivity extends RefreshListRetrofitActivity<XListView,GroupListBean,GroupData> {

	public static final int UPDATE = 1;
	private ChatPresenter chatPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees it during creation; loading is left to
		// onResume.
		mAutoGetDataFlag = false;
		super.onCreate(savedInstanceState);
		initChatPresenter();
	}

	@Override
	public HttpServicesHolder<ICreatRoom, GroupData> getHttpServicesHolder(int pageNo) {
		return createHolderWithKeywords(pageNo, "");
	}

	/**
	 * Captures the page index and keyword in the holder. getHttpServicesHolder always passes an
	 * empty keyword.
	 */
	private HttpServicesHolder<ICreatRoom, GroupData> createHolderWithKeywords(final int pageIndex, final String keywords) {
		return new HttpServicesHolder<ICreatRoom, GroupData>() {
			@Override
			public Observable<GroupData> getHttpObservable(ICreatRoom param) {
				return requestGroupList(param);
			}

			public Observable<GroupData> requestGroupList(ICreatRoom param) {
				Map<String,Object> paramsMap = new HashMap<>();
				paramsMap.put("userId", app.getUserId_2());
				paramsMap.put("pageNo", pageIndex);
				paramsMap.put("keywords", keywords);
				return param.getGroupListInfo(paramsMap);
			}
		};
	}

	@Override
	public BaseAdapter createTempBaseAdapter() {
		CommonAdapter<GroupListBean> adapter = new CommonAdapter<GroupListBean>(this, mDatas, R.layout.item_group_list) {
			@Override
			public void convert(com.belvaro.adapterlib.ViewHolder holder, GroupListBean bean) {
				bindGroupItem(holder, bean);
			}
			public void bindGroupItem(com.belvaro.adapterlib.ViewHolder holder, final GroupListBean bean){
				TextView textView = holder.getView(R.id.groupName);
				TextView textViewContent = holder.getView(R.id.groupContent);
				setText(textView, bean.getRoomName());
				setText(textViewContent, bean.getIntroduce());
				Button btn = (Button) holder.getView(R.id.doBtn);
				// Status selects the button label and the action: 1 starts a group call, 2 joins
				// and 3 applies. The Shipper app type uses the blue style for all three; other app
				// types get a colour per status. Any other status leaves the label and style
				// untouched.
				int status = bean.getStatus();
				if(status == 2){
					btn.setText("加入群聊");
					if (app.getAppType() == AppType.Shipper.ordinal()) {
						applyBlueButtonStyle(btn);
					}else {
						btn.setBackgroundResource(R.drawable.btn_0fae38_shap);
						btn.setTextColor(getResources().getColor(R.color.color_0fae38));
					}
				}else if(status == 3){
					btn.setText("申请群聊");
					if (app.getAppType() == AppType.Shipper.ordinal()) {
						applyBlueButtonStyle(btn);
					}else {
						btn.setTextColor(getResources().getColor(R.color.color_2084ff));
						btn.setBackgroundResource(R.drawable.btn_2084ff_shap);
					}
				}else if(status == 1){
					btn.setText("发起群聊");
					if (app.getAppType() == AppType.Shipper.ordinal()) {
						applyBlueButtonStyle(btn);
					}else {
						btn.setTextColor(getResources().getColor(R.color.color_ff5a00));
						btn.setBackgroundResource(R.drawable.btn_ff5a00_shap);
					}
				}
				// The row itself opens the room details, separately from the button.
				bindActionClick(status, btn, bean);
				holder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openRoomDetails(bean);
					}
				});
			}
		};
		return adapter;
	}

	private void applyBlueButtonStyle(Button btn) {
		btn.setBackgroundResource(R.drawable.btn_blue_shap);
		btn.setTextColor(getResources().getColor(R.color.color_2975f2));
	}

	private void openRoomDetails(final GroupListBean bean) {
		Intent intent = new Intent();
		intent.putExtra("data",bean);
		// memberIds is a comma-separated list; for example, "12,34" becomes [12, 34], and a null
		// or empty string gives an empty list. Each part must parse as a long, otherwise parseLong
		// throws NumberFormatException.
		String ids = bean.getMemberIds();
		List<Long> longList = new ArrayList<Long>();
		if(!TextUtils.isEmpty(ids)) {
			String[] arr = ids.split(",");
			if(arr!=null){
				for (String id : arr) {
					longList.add(Long.parseLong(id));
				}
			}
		}
		intent.setClass(this, RoomDetailsActivity.class);
		intent.putExtra("ids", (Serializable)longList);
		startActivityForResult(intent, 1);
	}

	private void bindActionClick(final int status, final Button btn, final GroupListBean bean) {
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Every button action needs the record-audio permission. When it's refused, a
				// notice is shown and nothing else happens.
				PermissionManager.getBuilder(mThisActivity)
						.apply("android.permission.RECORD_AUDIO")
						.request(new IPermissionCallback() {
							@Override
							public void onPermissionResult(boolean isSuccess, Set<String> copySet) {
								if (isSuccess) {
									doClick(v);
								} else {
									PermissionUtil.showNoVoicePermissNt(context);
								}
							}
						});
			}

			public void doClick(View v) {
				if (!NetworkService.isNetworkAvailable(GroupListActivity.this)) {
					ToastUtil.showMessage("网络异常 请检查您的网络");
					return;
				}
				// Status 1 asks for confirmation before starting the call, and status 2 opens the
				// chat directly. Status 3 matches no case, so its tap ends here.
				switch (status) {
					case 1:
						showVoiceCallDialog(bean);
						break;
					case 2:
						addRoom(bean);
						break;
				}
			}
		});
	}

	private void showVoiceCallDialog(final GroupListBean bean) {
		CustomDialog dialog = new CustomDialog(this, false);
		dialog.setTitle("提示").setRightText("确定").setLeftText("取消")
				.setMessage("是否发起群语音呼叫")
				.setOnRightListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Starts the call through the presenter with the application's user id.
						// The chat screen opens only from the presenter's success callback.
						chatPresenter.startChating(bean, FkhApplicationHolder.getFkhApplication().getUserId_2());
					}
				}).show();
	}

	//加入群聊
	public void addRoom(GroupListBean bean){
		Intent intent = new Intent();
		intent.putExtra("data",bean);
		// Enter type 114 marks a join; openChatAfterStart uses 111 for a call this user started.
		intent.putExtra("enter_type",114);
		intent.setClass(this, GroupChatActivity.class);
		startActivity(intent);
	}

	private void initChatPresenter() {
		chatPresenter = new ChatPresenter(new ChatPresenter.OnChatListener() {
			@Override
			public void onSuccess(Object data) {
				// Casts the success payload to GroupListBean, so the presenter must pass back the
				// room it started.
				openChatAfterStart((GroupListBean) data);
			}

			@Override
			public void onFail(String err) {
				LogUtil.d("startChating onFail： " + err);
				ToastUtil.showMessage(err);
			}
		});
	}

	private void openChatAfterStart(GroupListBean bean) {
		LogUtil.d("startChating onSuccess");
		Intent intent = new Intent();
		intent.putExtra("data",bean);
		intent.putExtra("enter_type",111);
		intent.setClass(this, GroupChatActivity.class);
		startActivity(intent);
	}

	@Override
	protected void renderListDatas(List<GroupListBean> list, GroupData baseSerializableBean) {
		// A null response adds nothing; otherwise the page's groups are appended after the rows
		// already in list.
		if (baseSerializableBean == null) {
			return;
		}
		list.addAll(baseSerializableBean.getGroupListBeens());
	}

	@Override
	public void onCreateContentHeader(ViewGroup container){
		View.inflate(this, R.layout.group_list_header,container);
		// Injection after inflating binds the searchRL click handler below to the header.
		ViewInjector.inject(this);
	}

	@Override
	public void initViews() {
		setTitle(getString(R.string.sw_group_list));
		setFunctionButtonText(getString(R.string.sw_create_room));
		setFunctionButtonVisibility(View.VISIBLE);
		// The title's function button opens the room creation screen for a result. A new room
		// shows up through the reload in onResume.
		TemplateTitleUtil.registerButtonEnvent(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCreateRoom();
			}
		});
	}

	//创建房间
	private void openCreateRoom(){
		Intent intent = new Intent();
		intent.setClass(this, CreatRoomActivity.class);
		startActivityForResult(intent, 1);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	//搜索群聊
	@OnClickEvent("searchRL")
	public void searchRL(View v){
		Intent intent = new Intent(this,SearchRoomActivity.class);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests page 1 each time the screen resumes. This stands in for the automatic first
		// load turned off in onCreate and refreshes the list after returning from the create,
		// details or chat screens.
		requestPageData(1, true);
	}
}
