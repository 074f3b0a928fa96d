/*
 * Lets the user pick up to eight friends from their IM friend list and returns the chosen list to
 * the caller as a Serializable extra under KEY_CHOICE_IDS. The friend list comes from the IM SDK's
 * asynchronous getFriendList callback, which is wrapped in an Observable and converted to
 * FriendsEntity items. Those items are then copied into the adapter data, and their checked and
 * old flags are restored from mChoicesFriends. mChoicesFriends is the shared selection state: the
 * caller's intent, row taps and the search screen's result all change it. After each change,
 * refreshChosenView redraws the avatar row and the finish label from it.
 */
package com.belvaro.swlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.agoralibrary.bean.FriendEntity;
import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.widget.XListView;
import com.belvaro.swlib.api.ICreatRoom;
import com.belvaro.swlib.bean.FriendsEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.helper.IMAccountUtils;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendsListActivity extends RefreshListRetrofitActivity<XListView,FriendsEntity,EntityListResp<FriendsEntity>> {

	/**
	 * Current selection. It starts empty, is replaced by the caller's list in onCreate or by the
	 * search screen's list in onActivityResult, and is returned as it stands when the screen
	 * finishes.
	 */
	public List<FriendsEntity> mChoicesFriends = new ArrayList<>();
	@ViewResource("searchLay")
	LinearLayout searchLayout;
	@ViewResource("imageRL")
	RelativeLayout imageRelativeLayout;
	@ViewResource("imageLay")
	LinearLayout imageLayout;
	@ViewResource("searchTv")
	TextView searchTextView;
	@ViewResource("finishTv")
	TextView finishTextView;
	/**
	 * Read from the "type" extra, default 0. Only TYPE_CREATE_ROOM gets result code 1; any other
	 * value gets 2.
	 */
	private int entryType;
	public static final int TYPE_CREATE_ROOM = 1;
	public static final int TYPE_ADD_USER = 2;
	/**
	 * Static reference to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static FriendsListActivity mActivity;
	public static final String KEY_CHOICE_IDS = "choice_ids";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Unchecked cast of the caller's selection. When the extra is absent, the empty list is
		// kept, so later size() and iteration calls need no null checks.
		List<FriendsEntity> tempChoices = (List<FriendsEntity>)getIntent().getSerializableExtra(KEY_CHOICE_IDS);
		if (tempChoices != null) {
			mChoicesFriends = tempChoices;
		}
		entryType = getIntent().getIntExtra("type",0);
		// Views must be injected before refreshChosenView runs, because it touches the finish
		// label and the avatar and search layouts.
		ViewInjector.inject(this);
		xListView.setHintContent("暂无好友");
		refreshChosenView();
	}

	@Override
	public BaseAdapter createTempBaseAdapter() {
		return new CommonAdapter<FriendsEntity>(context, mDatas, R.layout.item_friend_list) {
			@Override
			public void convert(com.belvaro.adapterlib.ViewHolder holder, FriendsEntity friend) {
				bindFriendItem(holder, friend);
			}
			public void bindFriendItem(com.belvaro.adapterlib.ViewHolder holder, final FriendsEntity friend){
				final CheckBox checked = holder.getView(R.id.checkBox);
				ImageView view = holder.getView(R.id.userPhotoIm);
				TextView text = holder.getView(R.id.userName);
				text.setText(friend.getUserName());
				ImageLoader.getInstance().displayImage(friend.getPicter(),view,ImageUtils.getOptions(R.drawable.common_user_avatar));
				// Friends flagged old get a grey checkbox and a disabled row with no click
				// listener, so they can't be toggled. The flag comes from matching entries in
				// mChoicesFriends.
				if (friend.isOld()){
					checked.setButtonDrawable(R.drawable.checked_huise);
					holder.getConvertView().setEnabled(false);
				}else {
					checked.setButtonDrawable(R.drawable.checkbox_checked_green);
					holder.getConvertView().setEnabled(true);
					checked.setChecked(friend.isChecked());
					holder.getConvertView().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Checking is refused once eight friends are chosen; unchecking never
							// is. With 8 selected, tapping an unchecked row only shows the toast
							// and leaves the state unchanged, while tapping a checked row drops
							// the count to 7.
							boolean check = !friend.isChecked();
							if(check && mChoicesFriends.size()>= 8){
								ToastUtil.showMessage("最多只能邀请8个好友");
							}else {
								friend.setChecked(check);
								updateChoice(friend);
								// The selection list is updated first so the avatar row and count
								// label reflect the new size. The list is then redrawn to show the
								// checkbox state.
								refreshChosenView();
								notifyListDataSetChanged();
							}
						}
					});
				}
			}
		};
	}

	/**
	 * Keeps mChoicesFriends in step with a toggled friend. A checked friend is appended; an
	 * unchecked one is removed by friendId, so every entry with that id goes, not only the same
	 * object.
	 */
	private void updateChoice(FriendsEntity friend) {
		if (friend == null) {
			return;
		}
		if (friend.isChecked()) {
			mChoicesFriends.add(friend);
		} else {
			Iterator<FriendsEntity> iterator = mChoicesFriends.iterator();
			if (iterator == null) {
				return;
			}
			while (iterator.hasNext()) {
				FriendsEntity temp = iterator.next();
				if (temp.getFriendId() == friend.getFriendId()) {
					iterator.remove();
				}
			}
		}
		// Mirrors the flag onto the matching adapter item when indexOf finds one under
		// FriendsEntity's equals. A negative index leaves mDatas alone.
		int index = mDatas.indexOf(friend);
		if (index >= 0) {
			mDatas.get(index).setChecked(friend.isChecked());
		}
	}

	@Override
	public void onCreateContentTitle(ViewGroup container) {
		View titleView = View.inflate(this, R.layout.header_create_room,container);
		ViewInjector.inject(this,titleView);
	}

	@Override
	public HttpServicesHolder<?, EntityListResp<FriendsEntity>> getHttpServicesHolder(int i) {
		return new HttpServicesHolder<ICreatRoom, EntityListResp<FriendsEntity>>() {
			@Override
			public Observable<EntityListResp<FriendsEntity>> getHttpObservable(ICreatRoom param) {
				return requestFriendList(param);
			}

			// Bridges the IM SDK callback into an Observable. Each subscription calls
			// getFriendList once, and both the success and error paths emit exactly one response
			// followed by onComplete.
			public Observable<EntityListResp<FriendsEntity>> requestFriendList(ICreatRoom param) {
				return Observable.create(new ObservableOnSubscribe<EntityListResp<FriendsEntity>>() {

					@Override
					public void subscribe(final ObservableEmitter<EntityListResp<FriendsEntity>> e) throws Exception {
						V2TIMManager.getFriendshipManager().getFriendList(
								new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
									@Override
									public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
										convertFriendList(v2TIMFriendInfos);
									}

									@Override
									public void onError(int code, String desc) {
										TUIKitLog.e("IM", "loadFriendListDataAsync err code:" + code + ", desc:" + desc);
										com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("loadFriendList error code = " + code + ", desc = " + desc);
										EntityListResp<FriendsEntity> listResp = new EntityListResp<>();
										// On failure the user sees a toast, and the list receives
										// an empty response marked NO_DATA instead of an error
										// signal.
										listResp.setRescode(ResultCode.NO_DATA.getId());
										listResp.setData(new ArrayList<FriendsEntity>());
										e.onNext(listResp);
										e.onComplete();
									}

									public void convertFriendList(List<V2TIMFriendInfo> v2TIMFriendInfos) {
										List<V2TIMFriendInfo> res = v2TIMFriendInfos;
										// A null result is treated as an empty friend list, giving
										// a PASS_OK response with no items.
										if (res == null) {
											res = new ArrayList<>();
										}
										TUIKitLog.i("IM", "loadFriendListDataAsync->getFriendList:" + res.size());
										EntityListResp<FriendsEntity> listResp = new EntityListResp<>();
										listResp.setRescode(ResultCode.PASS_OK.getId());
										List<FriendsEntity> list = new ArrayList<FriendsEntity>();
										for (V2TIMFriendInfo info : res) {
											FriendsEntity item = new FriendsEntity();
											// Friends whose IM user id can't be resolved to a
											// local FriendEntity are left out of the list.
											FriendEntity data = IMAccountUtils.getUserFromName(info.getUserID());
											if(data == null){
												continue;
											}
											item.setFriendId(data.getFriendId());
											item.setUserId(data.getFriendType());
											V2TIMUserFullInfo userFullInfo = info.getUserProfile();
											// The profile nickname and avatar take precedence. The
											// friend remark is used as the name only when there is
											// no profile, and in that case no picture is set.
											if (userFullInfo != null) {
												item.setUserName(userFullInfo.getNickName());
												item.setPicter(userFullInfo.getFaceUrl());
											} else if (!TextUtils.isEmpty(info.getFriendRemark())) {
												item.setUserName(info.getFriendRemark());
											}
											list.add(item);
										}
										listResp.setData(list);
										e.onNext(listResp);
										e.onComplete();
									}
								});
					}
				});
			}
		};
	}

	@Override
	protected void renderListDatas(List<FriendsEntity> list, EntityListResp<FriendsEntity> baseSerializableBean) {
		appendResponseData(list,baseSerializableBean);
	}

	/**
	 * Builds a fresh FriendsEntity for each non-null response item and appends it to list, so
	 * adapter items never share objects with the response. A null response leaves list unchanged.
	 */
	private void appendResponseData(List<FriendsEntity> list,EntityListResp<FriendsEntity> params) {
		if (params == null) {
			return;
		}
		List<FriendsEntity> responseList = params.getData();
		for (FriendsEntity object : responseList) {
			if (object== null) {
				continue;
			}
			FriendsEntity friend = new FriendsEntity();
			friend.setUserId(object.getUserId());
			friend.setFriendId(object.getFriendId());
			friend.setPicter(object.getPicter());
			friend.setUserName(object.getUserName());
			// Restores the selection on reload. A chosen entry with the same friendId sets checked
			// and old on the new item and takes the item's picture in return, so the avatar row
			// shows the loaded image. For example, a caller entry with friendId 5 and old set
			// marks friend 5 as old and disabled.
			if (mChoicesFriends != null && !mChoicesFriends.isEmpty()){
				for (FriendsEntity oldFriend : mChoicesFriends) {
					if (oldFriend == null) {
						continue;
					}
					if (oldFriend.getFriendId() == friend.getFriendId()) {
						if(oldFriend.isChecked()){
							friend.setChecked(true);
						}
						if (oldFriend.isOld()){
							friend.setOld(true);
						}
						oldFriend.setPicter(friend.getPicter());
					}
				}
			}
			list.add(friend);
		}
		// Redrawn after the loop because pictures in mChoicesFriends may have just changed.
		refreshChosenView();
	}

	@Override
	public void onCreateContentHeader(ViewGroup container) {
		View searchView = View.inflate(this, R.layout.header_seach,container);
		ViewInjector.inject(this,searchView);
	}

	//搜索栏点击事件
	@OnClickEvent("searchLay")
	public void searchFriend(View v){
		openSearch();
	}

	@OnClickEvent("searchTv")
	public void searchFriends(View v){
		openSearch();
	}

	/**
	 * Passes the current selection to the search screen under request code 1; the reply is handled
	 * in onActivityResult.
	 */
	private void openSearch(){
		Intent intent = new Intent();
		intent.setClass(this, SearchFriendActivity.class);
		intent.putExtra(KEY_CHOICE_IDS, (Serializable) mChoicesFriends);
		startActivityForResult(intent, 1);
	}

	//完成点击事件
	@OnClickEvent("finishTv")
	public void finish(View v){
		returnResult();
	}

	/**
	 * Shared by the finish button and the search-screen result. It sets result code 1 for
	 * TYPE_CREATE_ROOM and 2 for any other entry type.
	 */
	private void returnResult() {
		Intent intent1 = new Intent();
		intent1.putExtra(KEY_CHOICE_IDS, (Serializable) mChoicesFriends);
		if(entryType == TYPE_CREATE_ROOM){
			setResult(1,intent1);
		}else {
			setResult(2,intent1);
		}
		// Calls the platform's no-argument finish, not the finish(View) click handler above, so
		// there is no recursion.
		finish();
	}

	//返回
	@OnClickEvent("back")
	public void back(View v){
		// Closes without calling setResult, so the caller gets the default canceled result and no
		// selection.
		finish();
	}

	/**
	 * Redraws from mChoicesFriends. With no selection, the plain finish label and the search bar
	 * are shown and the avatar row is hidden. Otherwise the label shows the count (3 chosen gives
	 * "(3)"), the search bar is hidden and the avatar row is rebuilt.
	 */
	private void refreshChosenView() {
		if(mChoicesFriends.size() == 0){
			finishTextView.setText("完成");
			imageRelativeLayout.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
		}else {
			finishTextView.setText("完成(" + mChoicesFriends.size() + ")");
			// Cleared first because this runs after every change; without it, avatars would pile
			// up on each call.
			imageLayout.removeAllViews();
			imageRelativeLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			for (FriendsEntity friend : mChoicesFriends) {
				if (friend == null) {
					continue;
				}
				View chosenFriendView = LayoutInflater.from(this).inflate(R.layout.item_image, null);
				ImageView view = (ImageView) chosenFriendView.findViewById(R.id.userPhotoIm);
				ImageLoader.getInstance().displayImage(friend.getPicter(),view, ImageUtils.getOptions(R.drawable.common_user_avatar));
				imageLayout.addView(chosenFriendView);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The search screen returns result code 1 with its selection. That list replaces the local
		// one and is passed straight back to the caller, which closes this screen too. Other
		// result codes or a null intent change nothing.
		if(resultCode == 1 && data != null){
			mChoicesFriends = (List<FriendsEntity>) data.getSerializableExtra(KEY_CHOICE_IDS);
			returnResult();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// Cleared only if it still points here, so a newer instance created before this one is
		// destroyed keeps its reference.
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}
}
