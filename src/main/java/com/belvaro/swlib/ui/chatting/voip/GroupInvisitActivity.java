/*
 * Shows an incoming group-call invitation with the group name, inviter name and icon, taken from
 * the "PeerInfo" and "group_info" extras. It registers an Agora callback that, once the channel is
 * joined, opens GroupChatActivity with the same extras plus ENTER_TYPE_CALLED. A refuse timer
 * closes the screen when it reports back. Accepting asks for record permission and then joins the
 * peer's channel; refusing declines the call, drops the callback and finishes.
 */
package com.belvaro.swlib.ui.chatting.voip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.agoralibrary.AgoraManager;
import com.belvaro.agoralibrary.bean.GroupChatExtra;
import com.belvaro.agoralibrary.bean.PeerInfo;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.tools.fkhimlib.R;
import com.tools.permission.interfaces.IPermissionCallback;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.agora.NativeAgoraAPI;

import java.util.Set;

/**
 * 群通话邀请页面
 */
public class GroupInvisitActivity extends CommonAbstractBaseActivity {
    @ViewResource("tv_group_name") TextView groupNameText;
    @ViewResource("tv_group_info") TextView groupInfoText;
    @ViewResource("user_icon") ImageView userIconView;
    GroupChatExtra groupChatExtra;
    PeerInfo peerInfo;
    ImageDownLoader imageDownLoader;
    
    @Override
    public void getIntentParamter(Intent intent) {
        peerInfo = (PeerInfo) intent.getSerializableExtra("PeerInfo");
        groupChatExtra = (GroupChatExtra) intent.getSerializableExtra("group_info");
    }
    
    @Override
    public boolean checkExtraData() {
        // Reports true when either extra is missing; both are read in onCreate without a null
        // check.
        if (peerInfo == null || groupChatExtra == null) {
            return true;
        } else {
            return super.checkExtraData();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_invisit);
        ViewInjector.inject(this);
        imageDownLoader = new ImageDownLoader(this);
        AgoraManager.instance.setCallBack(new NativeAgoraAPI.CallBack() {
            /**
             * 用户加入频道
             * @param channelID 频道名称
             */
            @Override
            public void onChannelJoined(String channelID) {
                ToastUtil.showMessage("加入房间成功");
                Intent intent = new Intent(context, GroupChatActivity.class);
                // All extras are copied so GroupChatActivity finds "PeerInfo" and "group_info",
                // the keys its ENTER_TYPE_CALLED branch reads.
                intent.putExtras(getIntent().getExtras());
                intent.putExtra(GroupChatActivity.ENTER_TYPE, GroupChatActivity.ENTER_TYPE_CALLED);
                startActivity(intent);
                finish();
            }
        });
        
        setText(groupNameText, groupChatExtra.getGroupName());
        String userName = groupChatExtra.getUserName();
        // An empty inviter name leaves only the invitation text, without a name prefix.
        String groupInvisitInfo = TextUtils.isEmpty(userName) ? "邀请您加入群通话" : userName + "邀请您加入群通话";
        setText(groupInfoText, groupInvisitInfo);
        imageDownLoader.setImageView(userIconView, groupChatExtra.getUserIcon(), R.drawable.common_user_avatar, false);
        
        // The timer result is not inspected: any result clears the join callback and closes the
        // invitation.
        AgoraManager.instance.startRefuseTime(peerInfo, new IResultListener() {
            @Override
            public void onResult(Object paramObject) {
                finishOnResult((Boolean) paramObject);
            }
            
            public void finishOnResult(Boolean result) {
                AgoraManager.instance.setCallBack(null);
                finish();
            }
        });
    }
    
    @OnClickEvent("v_accept")
    public void onAcceptClicked(final View view) {
        if (RepeatClickUtils.check()) return;
        PermissionUtil.applyRecordPermission(GroupInvisitActivity.this, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean result, Set<String> permissionGranteds) {
                if (!result) {
                    return;
                }
                // The accept button is disabled only after permission is granted; a denial leaves
                // it usable for another try.
                ViewUtil.enableView(view, false);
                // Success is not handled here; the onChannelJoined callback set in onCreate moves
                // on to the chat screen, while an explicit false shows a toast and closes.
                AgoraManager.instance.joinChannel(peerInfo.getChannelId(), new IResultListener() {
                    @Override
                    public void onResult(Object paramObject) {
                        handleJoinResult((Boolean) paramObject);
                    }
                    
                    public void handleJoinResult(Boolean result) {
                        if (result != null && !result) {
                            ToastUtil.showMessage("加入频道失败");
                            finish();
                        }
                    }
                });
            }
        });
    }
    
    @OnClickEvent("v_refuse")
    public void onRefuseClicked(View view) {
        if (RepeatClickUtils.check()) return;
        AgoraManager.instance.refuseCall(peerInfo);
        // Clearing the callback keeps a later onChannelJoined from opening GroupChatActivity after
        // the call was declined.
        AgoraManager.instance.setCallBack(null);
        finish();
    }
}
