/*
 * Runs one chat conversation on top of the UIKit ChatLayout. onCreate takes a ChatInfo from the
 * launching intent, or builds a one-to-one chat from "CIRCLE" extras, then configures the title
 * bar, message clicks and input actions. In one-to-one chats the voice call action goes through a
 * click debounce, a record-audio permission request and a friend-info lookup, and then calls
 * doCall to start VoipCallActivity. The location action asks for location permission, opens a
 * selection page for a result, and onActivityResult turns that result into a location message. A
 * group-name receiver, registered in onCreate and unregistered in onDestroy, keeps the title in
 * step with renames.
 */
package com.tools.fkhimlib.ui.chat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.imlib.ui.user.FkhUserInfoActivity;
import com.belvaro.runtime.context.ContextEngine;
import com.belvaro.runtime.utils.ToastUtils;
import com.belvaro.swlib.ui.chatting.voip.VoipCallActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tools.fkhimlib.IMApplication;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.reciver.GroupNameChangedReciver;
import com.tools.fkhimlib.widget.message.CustomMessageDraw;
import com.tools.permission.PermissionManager;
import com.tools.permission.interfaces.IPermissionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@Route(path = "/chat/start/chatting")
public class ChatActivity extends CommonAbstractBaseActivity {
    /**
     * Request code passed to the location selection page; onActivityResult acts only on results
     * that carry this code.
     */
    public static final int REQUEST_CODE_TAKE_LOCATION = 0x11;
    /**
     * Set once in onCreate and read later by every listener and by doCall, so all of them refer to
     * the same conversation.
     */
    ChatInfo    chatInfo;
    ChatLayout  chatLayout;

    /**
     * Fires for renames of any group; only a rename whose group id matches this chat's id updates
     * both the stored chat name and the title shown.
     */
    GroupNameChangedReciver groupNameChangedReciver = new GroupNameChangedReciver() {
        @Override
        public void onGroupNameChanged(String groupId, String groupName) {
            super.onGroupNameChanged(groupId, groupName);
            if (TextUtils.equals(chatInfo.getId(), groupId)) {
                chatInfo.setChatName(groupName);
                chatLayout.getTitleBar().setTitle(groupName, ITitleBarLayout.POSITION.MIDDLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early-finish path below; since finishing still leads to onDestroy,
        // the unregister there stays paired with this call.
        groupNameChangedReciver.register(this);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (null == chatInfo) {
            // When no ChatInfo is passed, only a "CIRCLE" caller can still open a chat: a
            // one-to-one chat whose id comes from "recipients" and whose title is built from
            // "contact_user".
            if (TextUtils.equals(getIntent().getStringExtra("is_customer_fromType"), "CIRCLE")) {
                chatInfo = new ChatInfo();
                chatInfo.setId(getIntent().getStringExtra("recipients"));
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setChatName("和" + getIntent().getStringExtra("contact_user") + "的聊天");
            } else {
                // Any other caller without a ChatInfo gets an error toast; the return stops the
                // rest of setup from running with a null chatInfo.
                ToastUtils.showMessage(R.string.local_error_param);
                finish();
                return;
            }

        }
        SoftKeyBoardUtil.calculateHeight(this);
        setContentView(R.layout.activity_chat);
        chatLayout = findViewById(R.id.chat_layout);
        /*
          初始化聊天面板
         */
        chatLayout.initDefault();
        /*
          传入起聊对象，单聊时是用户id，群聊时是群id
         */
        chatLayout.setChatInfo(chatInfo);
        /*
          隐藏默认标题栏的左右标题
         */
        chatLayout.getTitleBar().getLeftTitle().setVisibility(View.GONE);
        // Both side titles are hidden; the right-click listener below is attached only for
        // one-to-one chats.
        chatLayout.getTitleBar().getRightTitle().setVisibility(View.GONE);
        if (this.chatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            chatLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is started from the application context instead of this activity,
                    // which is why FLAG_ACTIVITY_NEW_TASK is added below.
                    Intent intent = new Intent(ContextEngine.mApplication, FkhUserInfoActivity.class);
                    intent.putExtra("fromChat", true);
                    // Inside this one-to-one branch the flag always evaluates to true.
                    intent.putExtra("chat_type", chatInfo.getType() == V2TIMConversation.V2TIM_C2C);
                    intent.putExtra("key_im_id", chatInfo.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Unlike the avatar path below, this one also hands over the whole ChatInfo
                    // under "content".
                    intent.putExtra("content", chatInfo);
                    ContextEngine.mApplication.startActivity(intent);
                }
            });
        }


        MessageLayout messageLayout = chatLayout.getMessageLayout();
        /*
          设置自定义消息的绘制
         */
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());
        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo info) {
                //弹出菜单使用的位置需减1
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, info, view);
            }

            @Override
            public void onUserIconClick(View view, int viewType, MessageInfo info) {
                // Avatar taps do nothing in one-to-one chats, for a missing message or for the
                // user's own messages, so only other senders in a group open a profile.
                if (chatInfo.getType() == V2TIMConversation.V2TIM_C2C || info == null || info.isSelf()) {
                    return;
                }
                Intent intent = new Intent(ContextEngine.mApplication, FkhUserInfoActivity.class);
                intent.putExtra("fromChat", true);
                intent.putExtra("key_im_id", info.getFromUser());
                // The early return above leaves only non-C2C chats here, so this flag is always
                // false.
                intent.putExtra("chat_type", chatInfo.getType() == V2TIMConversation.V2TIM_C2C);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextEngine.mApplication.startActivity(intent);
            }
        });

        InputLayout inputLayout = chatLayout.getInputLayout();
        // File sending and video recording are removed from the input panel for every chat type.
        inputLayout.disableSendFileAction(true);
        inputLayout.disableVideoRecordAction(true);
        if (chatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            // The voice call action exists only for one-to-one chats, where the chat id is the
            // peer's user id.
            InputMoreActionUnit voipCallActionUnit = new InputMoreActionUnit();
            voipCallActionUnit.setIconResId(R.drawable.voip_call);
            voipCallActionUnit.setTitleId(R.string.voip_call);
            voipCallActionUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounced under the "CHAT_VOIP" key with a 2000 ms window; when the check
                    // returns true the tap is dropped before any permission prompt.
                    if (RepeatClickUtils.check("CHAT_VOIP", 2000L, 2)) {
                        return;
                    }
                    PermissionManager.getBuilder(context)
                            .apply(Manifest.permission.RECORD_AUDIO)
                            .request(new IPermissionCallback() {
                                @Override
                                public void onPermissionResult(boolean allGranted, Set<String> permissions) {
                                    if (allGranted) {
                                        List<String> idList = new ArrayList<>();
                                        idList.add(chatInfo.getId());
                                        // Looks up friend info for just the peer id, so the call
                                        // screen can show a name and phone number.
                                        V2TIMManager.getFriendshipManager().getFriendsInfo(
                                                idList,
                                                new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                                                    @Override
                                                    public void onError(int code, String desc) {
                                                        // On lookup failure the SDK's error text is shown
                                                        // and no call starts.
                                                        Toast.makeText(ContextEngine.mApplication, desc, Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                                                        handleFriendInfo(v2TIMFriendInfoResults);
                                                    }

                                                    public void handleFriendInfo(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                                                        // One id was requested, so anything other than
                                                        // exactly one result is ignored silently, with no
                                                        // call and no message.
                                                        if (v2TIMFriendInfoResults == null || v2TIMFriendInfoResults.size() != 1)
                                                            return;
                                                        V2TIMFriendInfoResult v2TIMFriendInfoResult = v2TIMFriendInfoResults.get(0);
                                                        V2TIMFriendInfo v2TIMFriendInfo = v2TIMFriendInfoResult.getFriendInfo();
                                                        // The name falls back in order: friend remark, then
                                                        // profile nickname, then the placeholder text; for
                                                        // example, an empty remark and the nickname "Ann"
                                                        // give "Ann".
                                                        String name = v2TIMFriendInfo.getFriendRemark();
                                                        if (TextUtils.isEmpty(name))
                                                            name = v2TIMFriendInfo.getUserProfile().getNickName();
                                                        if (TextUtils.isEmpty(name))
                                                            name = "未知好友";
                                                        // The phone number is taken from the profile's
                                                        // custom info by IMApplication.getUserMobile.
                                                        doCall(name, IMApplication.instance.getUserMobile(v2TIMFriendInfo.getUserProfile().getCustomInfo()));
                                                    }
                                                });
                                    } else {
                                        PermissionUtil.showNoVoicePermissNt(context);
                                    }
                                }
                            });

                }
            });

            inputLayout.addAction(voipCallActionUnit);
        }

        // The location action is added for both one-to-one and group chats.
        InputMoreActionUnit action = new InputMoreActionUnit();
        action.setIconResId(R.drawable.chat_location_normal);
        action.setTitleId(R.string.send_location);
        action.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both fine and coarse location must be granted; if either is refused, a
                        // no-permission notice is shown instead of the picker.
                        PermissionManager.getBuilder(mThisActivity)
                                .apply(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .request(new IPermissionCallback() {
                                    @Override
                                    public void onPermissionResult(boolean allGranted, Set<String> permissions) {
                                        if (allGranted) {
                                            // Opens the location picker through ARouter with its
                                            // button and title labels, using
                                            // REQUEST_CODE_TAKE_LOCATION so the pick returns to
                                            // onActivityResult.
                                            ARouter.getInstance()
                                                    .build("/lbs/location/select")
                                                    .withString("BUTTON", "确定")
                                                    .withString("TITLE", "位置")
                                                    .navigation(mThisActivity, REQUEST_CODE_TAKE_LOCATION);
                                        } else {
                                            PermissionUtil.showNoLocationPermissNt(context);
                                        }
                                    }
                                });
                    }
                }
        );
        inputLayout.addAction(action);
    }

    /**
     * Opens the call screen from this activity (so no new-task flag is needed), passing the
     * resolved display name, the phone number and the chat id as "account".
     */
    private void doCall(String name, String phoneNumber) {
        Intent mIntent = new Intent();
        mIntent.setClass(mThisActivity, VoipCallActivity.class);
        mIntent.putExtra("USER_NAME", name);
        mIntent.putExtra("USER_PHONE", phoneNumber);
        mIntent.putExtra("account", this.chatInfo.getId());
        this.startActivity(mIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call at the start of onCreate, so the receiver does not outlive the
        // activity.
        groupNameChangedReciver.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A location is sent only when the picker returns result code 1 (not RESULT_OK, which is
        // -1), data is present and it includes an address.
        if ((requestCode == REQUEST_CODE_TAKE_LOCATION) && (resultCode == 1) && (null != data) && (data.hasExtra("location_address"))) {
            Location info = new Location();
            // A missing latitude or longitude extra becomes 0.
            info.setLat(data.getDoubleExtra("location_lat", 0));
            info.setLng(data.getDoubleExtra("location_lng", 0));
            info.setLocality(data.getStringExtra("location_address"));
            info.getLocality();
            // The message is built from the address text and the coordinates copied into the
            // Location above.
            MessageInfo locationMsg = MessageInfoUtil.buildLocationMessage(info.getLocality(), info.getLat(), info.getLng());
            chatLayout.sendMessage(locationMsg, false);
        }
    }
}
