/*
 * Runs the in-call screen of a group voice chat: it works out from the launch intent whether the
 * user started the call, joined an existing room or answered an invitation, and loads the room's
 * users through GroupChatPresenter. The presenter calls back into updateUI, updateOnLineUser,
 * hasUserSpeak, mute and refusedToChat, which all rewrite the shared users list and its checked
 * (speaking) flags and then redraw the grid through refreshMemberGrid. Mute and speaker buttons
 * toggle local flags and forward them to AgoraManager. Hanging up or pressing back leaves the
 * channel, and if at most one peer is online it first marks the room through UpdateRoomPresenter,
 * whose listener then finishes the activity.
 */
package com.belvaro.swlib.ui.chatting.voip;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.agoralibrary.AgoraManager;
import com.belvaro.agoralibrary.bean.GroupChatExtra;
import com.belvaro.agoralibrary.bean.PeerInfo;
import com.belvaro.agoralibrary.cache.PeerCache;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.swlib.api.presenter.GroupChatPresenter;
import com.belvaro.swlib.api.presenter.UpdateRoomPresenter;
import com.belvaro.swlib.bean.GroupListBean;
import com.belvaro.swlib.bean.UserBean;
import com.belvaro.swlib.bean.UserListBean;
import com.belvaro.swlib.bean.room.SDismissRoomBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.fkhimlib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GroupChatActivity extends CommonAbstractBaseActivity {
    /**
     * ADD_CHATING and LEAVE_CHATING are the state values for updateUI(String, int); any value
     * other than ADD_CHATING removes the user.
     */
    public static final int ADD_CHATING = 1, LEAVE_CHATING = 2;
    public static final String ENTER_TYPE = "enter_type";
    public static final int ENTER_TYPE_CALLER = 111, ENTER_TYPE_CALLED = 113, ENTER_TYPE_ADD_TO_CHAT = 114;
    /**
     * This default is always replaced in initEnterParams, which stores 0 when the intent lacks
     * ENTER_TYPE.
     */
    private int enterType = ENTER_TYPE_CALLER;
    @ViewResource("tv_group_name") TextView groupNameText;
    @ViewResource("v_mute") ImageView muteImage;
    @ViewResource("v_speeker") ImageView speakerImage;
    @ViewResource("group_member") GridView memberGrid;
    private PeerInfo peerInfo;
    private GroupChatExtra groupChatExtra;
    private GroupListBean groupListBean;
    
    private boolean muted, speakerOn;
    private UpdateRoomPresenter updateRoomPresenter;
    private String roomId;
    
    /**
     * The list the grid adapter is built on; it is mutated in place and every change is followed
     * by refreshMemberGrid.
     */
    List<UserBean> users = new ArrayList<UserBean>();
    /**
     * Friend list from the last getUsers result, used to turn channel accounts into UserBean
     * entries; stays null until updateUI(UserListBean) receives a non-null bean.
     */
    List<UserBean> friendBeans = null;
    private long currentUserId;
    private BaseAdapter adapter;
    private GroupChatPresenter chatPresenter;
    
    @Override
    public void onCreate(Bundle paramBundle) {
        LoggerCapture.saveChat("GroupChatActivity onCreate");
        // Both presenters are built before super.onCreate, while chatPresenter.initCallBack runs
        // only after it.
        chatPresenter = new GroupChatPresenter(this);
        updateRoomPresenter = new UpdateRoomPresenter(new UpdateRoomListener());
        super.onCreate(paramBundle);
        chatPresenter.initCallBack();
        setContentView(R.layout.activity_group_chat);
        ViewInjector.inject(this);
        // Read before initEnterParams, because getUsers is sent this id.
        currentUserId = FkhApplicationHolder.getFkhApplication().getUserId_2();
        initEnterParams();
        // The first call creates the adapter over the still-empty users list, so later updates
        // only need notifyDataSetChanged.
        refreshMemberGrid();
    }
    
    private void initEnterParams() {
        Intent intent = getIntent();
        // A missing extra yields 0, which no case handles, and checkExtraData then reports it.
        enterType = intent.getIntExtra(ENTER_TYPE, 0);
        LoggerCapture.saveChat("GroupChatActivity getIntentParamter mEnterType: " + enterType);
        switch (enterType) {
            case ENTER_TYPE_CALLER:
            case ENTER_TYPE_ADD_TO_CHAT:
                // Caller and add-to-chat launches carry a GroupListBean under "data"; when it is
                // absent roomId stays null and no users are requested.
                groupListBean = (GroupListBean) intent.getSerializableExtra("data");
                if (groupListBean != null) {
                    roomId = groupListBean.getId();
                    chatPresenter.getUsers(currentUserId, roomId);
                    setText(groupNameText, groupListBean.getRoomName());
                }
                break;
            case ENTER_TYPE_CALLED:
                // Invited launches carry the extras forwarded by GroupInvisitActivity under
                // "PeerInfo" and "group_info".
                peerInfo = (PeerInfo) intent.getSerializableExtra("PeerInfo");
                groupChatExtra = (GroupChatExtra) intent.getSerializableExtra("group_info");
                if (groupChatExtra != null) {
                    roomId = groupChatExtra.getRoomId();
                    chatPresenter.getUsers(currentUserId, roomId);
                    setText(groupNameText, groupChatExtra.getGroupName());
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Collects the account of each online peer into an array in the set's iteration order; when
     * the cache returns null, nothing is refreshed.
     */
    public void onChannelUserList() {
        Set<PeerInfo> onlinePeers = PeerCache.instance.getOnlinePeers();
        if (onlinePeers != null) {
            String[] accounts = new String[onlinePeers.size()];
            int pos = 0;
            for (PeerInfo peerInfo : onlinePeers) {
                accounts[pos++] = peerInfo.getAccount();
            }
            updateOnLineUser(accounts);
        }
    }
    
    @Override
    public boolean checkExtraData() {
        // Reports true when the enter type is unknown or an answered call lacks its PeerInfo, the
        // object that onReleaseClicked reads its account from; otherwise the base class decides.
        if (enterType == 0 || (enterType == ENTER_TYPE_CALLED && peerInfo == null)) {
            return true;
        } else {
            return super.checkExtraData();
        }
    }
    
    @OnClickEvent("btn_release_call")
    public void onReleaseClicked(View view) {
        LoggerCapture.saveChat("GroupChatActivity onReleaseClicked");
        // Throttles rapid taps; it also guards the back-key path, which comes through here.
        if (RepeatClickUtils.check()) return;
        switch (enterType) {
            case ENTER_TYPE_CALLER:
            case ENTER_TYPE_ADD_TO_CHAT:
                AgoraManager.instance.leaveChannel();
                break;
            case ENTER_TYPE_CALLED:
                AgoraManager.instance.releaseCall(peerInfo.getAccount());
                break;
            default:
                break;
        }
        // With two or more online peers the activity finishes at once; with one or none the room
        // is first updated and the listener finishes it. A null peer set counts as not alone.
        if (isOneUser()) {
            exitRoom();
        } else {
            finish();
        }
    }
    
    /**
     * Both outcomes dismiss the loading dialog shown by exitRoom and close the screen, so a failed
     * room update only adds a toast.
     */
    class UpdateRoomListener implements UpdateRoomPresenter.UpdateRoomListener {
        @Override
        public void onSuccess(int flag) {
            LoggerCapture.saveChat("GroupChatActivity 改变群状态成功: ");
            dismissLoadingDialog();
            finish();
        }
        
        @Override
        public void onFail(String msg) {
            dismissLoadingDialog();
            LoggerCapture.saveChat("GroupChatActivity 改变群状态失败: " + msg);
            ToastUtil.showMessage(msg);
            finish();
        }
    }
    
    /**
     * Clears the speaking flag of the first entry whose id equals the current user's.
     */
    public void muteMySelf() {
        for (UserBean bean : users) {
            if (currentUserId == bean.getUserId()) {
                bean.setChecked(false);
                break;
            }
        }
        refreshMemberGrid();
    }
    
    @OnClickEvent("v_mute")
    public void onMuteClicked(View view) {
        LoggerCapture.saveChat("GroupChatActivity onMuteClicked");
        // Runs before the repeat-click check, so even a throttled tap clears the user's own
        // speaking indicator.
        muteMySelf();
        if (RepeatClickUtils.check()) return;
        // muted starts false, so the first tap mutes and shows microphone_press, and the next tap
        // restores microphone.
        if (muted) {
            muted = false;
            muteImage.setImageResource(R.drawable.microphone);
        } else {
            muted = true;
            muteImage.setImageResource(R.drawable.microphone_press);
        }
        AgoraManager.instance.muteLocalAudioStream(muted);
    }
    
    @OnClickEvent("v_speeker")
    public void onSpeekerClicked(View view) {
        LoggerCapture.saveChat("GroupChatActivity onSpeekerClicked");
        if (RepeatClickUtils.check()) return;
        // speakerOn starts false, so the first tap turns the speakerphone on and shows the mute
        // drawable.
        if (speakerOn) {
            speakerOn = false;
            speakerImage.setImageResource(R.drawable.mute_press);
        } else {
            speakerOn = true;
            speakerImage.setImageResource(R.drawable.mute);
        }
        AgoraManager.instance.setEnableSpeakerphone(speakerOn);
    }
    
    /**
     * Handles the getUsers result: it caches the friend list, then continues by enter type,
     * inviting others as caller, joining the channel when added, or reading the current channel
     * members when answering.
     */
    public void updateUI(UserListBean userListBean) {
        if (userListBean != null) {
            friendBeans = userListBean.getFriendBeens();
        }
        
        if (enterType == ENTER_TYPE_CALLER) {
            chatPresenter.inviteUsers(groupListBean, currentUserId);
        } else if (enterType == ENTER_TYPE_ADD_TO_CHAT) {
            AgoraManager.instance.joinChannel(groupListBean.getChannelId(), new IResultListener() {
                @Override
                public void onResult(Object paramObject) {
                    handleJoinResult((Boolean) paramObject);
                }
                
                public void handleJoinResult(Boolean result) {
                    // Only an explicit false closes the screen; a true or null result leaves it
                    // open.
                    if (result != null && !result) {
                        ToastUtil.showMessage("加入频道失败");
                        finish();
                    }
                }
            });
        } else if (enterType == ENTER_TYPE_CALLED) {
            onChannelUserList();
        }
    }
    
    /**
     * Rebuilds users from the given accounts, mapped through friendBeans; null accounts skip the
     * rebuild but still redraw the grid.
     */
    public void updateOnLineUser(String[] accounts) {
        if (accounts != null) {
            LoggerCapture.saveChat("GroupChatActivity onChannelUserList " + accounts.length);
            List<UserBean> userBeans = chatPresenter.getUserBeanFromAccounts(this, friendBeans, accounts);
            // The list is cleared and refilled rather than replaced, so it stays the same object
            // that createTempBaseAdapter passed to the adapter.
            users.clear();
            if (userBeans != null) {
                users.addAll(userBeans);
            }
        }
        refreshMemberGrid();
    }
    
    private void refreshMemberGrid() {
        // The first call, from onCreate, creates and attaches the adapter; every later call just
        // tells it that users changed.
        if (adapter == null) {
            adapter = createTempBaseAdapter();
            memberGrid.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Applies one member join or leave from a channel account; an account that resolves to user id
     * 0 is ignored.
     */
    public void updateUI(String account, int state) {
        long userId = chatPresenter.getdecryptStringUserId(this, account);
        LoggerCapture.saveChat("GroupChatActivity updateUI account" + account + " userId: " + userId);
        if (userId == 0) {
            return;
        }
        UserBean userBean =
            chatPresenter.getFriendBeanByUserId(friendBeans, userId);
        if (state == ADD_CHATING) {
            users.add(userBean);
        } else {
            users.remove(userBean);
        }
        refreshMemberGrid();
    }
    
    public void refusedToChat(String account) {
        UserBean userBean = chatPresenter.getUserByAccount(account, this, friendBeans);
        if (userBean != null) {
            ToastUtil.showMessage(userBean.getNickName() + "已拒绝通话邀请");
        }
    }
    
    /**
     * When nobody is speaking the id stays 0 and no account is resolved, and setSpeakingState then
     * clears every flag.
     */
    public void hasUserSpeak(String account, boolean isSpeak) {
        long userId = 0;
        if (isSpeak) {
            userId = chatPresenter.getdecryptStringUserId(this, account);
        }
        LogUtil.d("hasUserSpeak totalVolume: userId" + userId + ": account" + account + ": " + isSpeak);
        setSpeakingState(userId, isSpeak);
        refreshMemberGrid();
    }
    
    /**
     * Leaves exactly the matching ids checked. For users with ids 5 and 7, speaking id 7 checks 7
     * and unchecks 5, while isSpeak false unchecks both.
     */
    private void setSpeakingState(long userId, boolean isSpeak) {
        if (isSpeak) {
            for (UserBean bean : users) {
                if (userId == bean.getUserId()) {
                    bean.setChecked(true);
                } else {
                    bean.setChecked(false);
                }
            }
        } else {
            for (UserBean bean : users) {
                bean.setChecked(false);
            }
        }
    }
    
    /**
     * Marks only the current user as speaking and leaves other flags as they are, unlike
     * setSpeakingState.
     */
    public void currentUserSpeaker() {
        for (UserBean bean : users) {
            if (currentUserId == bean.getUserId()) {
                bean.setChecked(true);
                break;
            }
        }
        refreshMemberGrid();
    }
    
    /**
     * Clears the speaking flag of the first user whose decrypted id matches the account.
     */
    public void mute(String account) {
        long userId;
        userId = chatPresenter.getdecryptStringUserId(this, account);
        for (UserBean bean : users) {
            if (userId == bean.getUserId()) {
                bean.setChecked(false);
                break;
            }
        }
        refreshMemberGrid();
    }
    
    protected BaseAdapter createTempBaseAdapter() {
        return new CommonAdapter<UserBean>(this, users, R.layout.item_group_chat_list) {
            @Override
            public void convert(ViewHolder helper, UserBean item) {
                bindItem(helper, item);
            }
            
            public void bindItem(ViewHolder helper, UserBean item) {
                ImageView imageView = (ImageView) helper.getView(R.id.userPhotoImg);
                TextView userName = (TextView) helper.getView(R.id.userName);
                ImageView speakImg = (ImageView) helper.getView(R.id.speakImg);
                ImageLoader.getInstance().displayImage(item.getUserIcon(), imageView,
                    ImageUtils.getOptions(R.drawable.common_user_avatar));
                userName.setText(item.getNickName());
                // The checked flag drives the speaking icon: yuan_speak while speaking, yuan_norm
                // otherwise.
                if (item.isChecked()) {
                    speakImg.setImageResource(R.drawable.yuan_speak);
                } else {
                    speakImg.setImageResource(R.drawable.yuan_norm);
                }
            }
        };
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LoggerCapture.saveChat("GroupChatActivity onKeyDown");
        // Back is consumed and routed through hang-up, so leaving the screen always leaves the
        // call; a throttled press does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onReleaseClicked(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public boolean isOneUser() {
        Set<PeerInfo> onLinePeers = PeerCache.instance.getOnlinePeers();
        // One or zero online peers counts as alone; a null set returns false.
        boolean isOneUser = onLinePeers != null && onLinePeers.size() <= 1;
        return isOneUser;
    }
    
    public void exitRoom() {
        SDismissRoomBean dismissRoomBean = new SDismissRoomBean();
        // Status 1 with this roomId is sent as the room update; UpdateRoomListener closes the
        // screen afterwards.
        dismissRoomBean.setStatus(1);
        dismissRoomBean.setId(roomId);
        showLoadingDialog();
        updateRoomPresenter.updateRoom(FkhApplicationHolder.getFkhApplication().getUserId_2(), dismissRoomBean, 100);
    }
}
