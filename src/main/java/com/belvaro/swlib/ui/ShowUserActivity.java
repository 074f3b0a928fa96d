/*
 * Shows the members of one room and lets the room owner remove other members. onCreate reads
 * roomId from the intent and the current user id from the application, then asks ShowUserPresenter
 * for the members. updateUI moves the owner to the top of the loaded list and builds the adapter.
 * A delete tap stores the member in targetUser and opens a confirm dialog; confirming calls
 * deleteUser, and deleteUserSuccess fetches the list again. Leaving by the title bar or the back
 * key sets result code 4 with the member count and the other members.
 */
package com.belvaro.swlib.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.common.widget.XListView;
import com.belvaro.swlib.api.presenter.ShowUserPresenter;
import com.belvaro.swlib.bean.FriendsEntity;
import com.belvaro.swlib.bean.GroupListBean;
import com.belvaro.swlib.bean.UserBean;
import com.belvaro.swlib.bean.UserListBean;
import com.belvaro.swlib.bean.room.SDeleteUserBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.fkhimlib.R;
import com.elmeno.ViewInjector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShowUserActivity extends CommonAbstractBaseActivity {
	
	public XListView mListView;
	private ShowUserPresenter showUserPresenter;
	private GroupListBean groupBean;
	/**
	 * Owner id taken from the room in the last loaded list; it decides where delete buttons
	 * appear.
	 */
	private long masterUserId;
	 String roomId;
	long currentUserId;
	/**
	 * Last list passed to updateUI; returnResult reports nothing while it is null.
	 */
	private UserListBean userList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_friend);
		ViewInjector.inject(this);
		initViews();
		showUserPresenter = new ShowUserPresenter(this);
		// Must run before getUsers, since the request uses roomId and currentUserId.
		loadRoomInfo();
		showUserPresenter.getUsers(currentUserId, roomId);
		showLoadingDialog();
		super.onCreate(savedInstanceState);
	}

	private void loadRoomInfo() {
		roomId = getIntent().getStringExtra("roomId");
	    currentUserId = FkhApplicationHolder.getFkhApplication().getUserId_2();
	}

	public void initViews() {
		mListView = (XListView) this.findViewById(R.id.list);
		TemplateTitleUtil.registerBackEnvent(this);
		TemplateTitleUtil.setTitle(this, "房间成员");
		mListView.setPullRefreshEnable(false);//禁止下拉刷新
		mListView.setPullLoadEnable(false);

	}
	@Override
	public void onBackEvent() {
		returnResult();
		super.onBackEvent();
	}
	public void updateUI(UserListBean userList) {
		// A null list is ignored and the current adapter stays.
		if(userList == null) {
			return;
		}
		this.userList = userList;
		groupBean = userList.getGroupListBean();
		masterUserId = groupBean.getMasterUserId();//房主id
		List<UserBean> users = userList.getFriendBeens();
		// Moves the owner to index 0, e.g. [A, B, Owner] becomes [Owner, A, B]. The loop breaks
		// right after changing the list, so the iterator is not used again. If the owner is
		// absent, the order is kept.
		for(Iterator<UserBean> it = users.iterator();it.hasNext();) {
			UserBean bean = it.next();
			if(bean.getUserId() == masterUserId) {
				it.remove();
				users.add(0, bean);
				break;
			}
		}
		mListView.setAdapter(createTempBaseAdapter(users));
	}
	
	public BaseAdapter createTempBaseAdapter(List<UserBean> users){
		BaseAdapter adapter = new CommonAdapter<UserBean>(this, users, R.layout.item_user_list) {
			@Override
			public void convert(ViewHolder viewHolder, UserBean bean) {
				bindItem(viewHolder, bean);
			}
			public void bindItem(ViewHolder viewHolder, final UserBean bean){
				final ImageView photoImg = viewHolder.getView(R.id.photoImg);
				TextView userNameTV = viewHolder.getView(R.id.userName);
				final ImageView deleteBtn = viewHolder.getView(R.id.deleteBtn);
				
				ImageLoader.getInstance().displayImage(bean.getUserIcon(), photoImg, ImageUtils.getOptions(R.drawable.common_user_avatar));
				userNameTV.setText(bean.getNickName());
				
				
				// Delete buttons appear only when the viewer is the owner, and never on the
				// owner's own row.
				if(masterUserId == currentUserId) {
					deleteBtn.setVisibility(masterUserId == bean.getUserId()?View.GONE:View.VISIBLE );
				}else {
					deleteBtn.setVisibility(View.GONE );
				}
				
				deleteBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The tapped member is kept in a field so the dialog's confirm handler can
						// read it; a later tap replaces it.
						targetUser = bean;
						showDeleteConfirm();
					}
				});
			}
			
		};
		return adapter;
	}
	private UserBean targetUser;
	private CustomDialog dialog;
	
	private 
	void showDeleteConfirm() {
		// Any earlier dialog is dismissed first, so only one confirm dialog is open.
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new CustomDialog(this, false);
		dialog.setTitle("提示");
		dialog.setMessage("是否移除该成员?");
		dialog.setRightText("是");
		dialog.setLeftText("否").show();
		
		dialog.setOnRightListener(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// The request carries this room's id and the id of the member chosen last.
				SDeleteUserBean bean = new SDeleteUserBean();
				bean.setId(roomId);
				bean.setMemberIds(targetUser.getUserId());
				
				showUserPresenter.deleteUser(currentUserId, bean);
			}
		});
	}

	/**
	 * Fetches the members again so the list reflects the removal.
	 */
	public void deleteUserSuccess() {
		showUserPresenter.getUsers(currentUserId, roomId);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the result before the default back handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * "size" counts every member, including the current user, while "choice_ids" leaves the
	 * current user out. For 4 members that include the viewer, size is 4 and choice_ids holds 3
	 * entries. Code 4 is set even when nothing has loaded.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		if(userList != null) {
			intent.putExtra("size", userList.getFriendBeens().size());
			intent.putExtra("choice_ids", (Serializable)toFriendsEntities(userList.getFriendBeens()));
		}
		setResult(4, intent);
	}

	/**
	 * Skips null entries and the current user, and marks each other member as both old and
	 * checked.
	 */
	private List<FriendsEntity> toFriendsEntities(List<UserBean> users) {
		List<FriendsEntity> friendEntities = new ArrayList<FriendsEntity>();
		if(users != null) {
			for(UserBean bean : users) {
				if(bean != null) {
					if(bean.getUserId() == currentUserId) {
						;
					}else {
						FriendsEntity friend = bean.toFriendsEntity();
						friend.setOld(true);
						friend.setChecked(true);
						friendEntities.add(friend);
					}
				}
			}
		}
		return friendEntities;
	}
	
}
