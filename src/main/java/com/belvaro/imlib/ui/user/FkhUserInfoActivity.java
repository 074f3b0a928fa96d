/*
 * Shows another IM user's profile, looked up by the IM id passed in the intent, and offers friend
 * actions on it. initViews resolves the friend entity and rejects a missing entity or the current
 * user's own id. It then sets the user-type label and the circles entry, and asks the IM SDK
 * whether the user is a friend. A friend's profile and remark are loaded through getFriendsInfo,
 * and a non-friend's public profile through getUsersInfo. Each path ends in
 * updateButtonsVisibility, which chooses the buttons from the friend state and intent flags. The
 * click handlers act on friendEntity to save the remark, add, chat, delete or open the user's
 * circles.
 */
package com.belvaro.imlib.ui.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.agoralibrary.bean.FriendEntity;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.KeyboardUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.titleview.ToolBar;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tools.fkhimlib.IMApplication;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.helper.IMAccountUtils;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;
import java.util.List;

public class FkhUserInfoActivity extends CommonAbstractBaseActivity {
    /**
     * Intent extra keys that callers use to pass the launch context and the target IM id.
     */
    public static final String KEY_FROM_CHATTING_FALG = "key_from_chatting_falg";
    public static final String KEY_IM_ID = "key_im_id";
    public static final String KEY_FROM_CIRCLE_FALG = "key_from_circle_falg";

    @ViewResource("toolBar")
    ToolBar titleToolBar;

    @ViewResource("fkh_iv_user_icon")
    ImageView userIcon;

    @ViewResource("fkh_tv_user_name")
    TextView userNameText;

    @ViewResource("fkh_tv_user_type")
    TextView userTypeText;

    @ViewResource("fkh_tv_user_account")
    TextView userAccountText;

    @ViewResource("fkh_ll_remark_layout")
    View remarkLayout;

    @ViewResource("fkh_et_remark_name")
    EditText remarkNameEdit;

    @ViewResource("fkh_rl_circles")
    View circlesLayout;

    @ViewResource("function_add_to_contact")
    Button addToContactButton;
    @ViewResource("function_normal_chat")
    Button normalChatButton;
    @ViewResource("function_temp_chat")
    View tempChatLayout;
    @ViewResource("function_delete_friends")
    View deleteFriendsLayout;

    private boolean fromChatting;
    /**
     * One downloader, created in onCreate, is shared by both profile callbacks to load the avatar.
     */
    private ImageDownLoader imageDownLoader;

    /**
     * Resolved from imId in initViews; every click handler reads it, so they rely on initViews
     * having passed its null check.
     */
    private FriendEntity friendEntity;

    private final static String REMARK_API_PATH = "/social/friends/_remark";
    private final static String DELETE_API_PATH = "/social/friends/_del";

    /**
     * Replaced by the KEY_IM_ID extra; getStringExtra yields null if the extra is missing.
     */
    private String imId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fkh_activity_fkh_user_info);
        ViewInjector.inject(this);
        // Created before initViews, because the profile callbacks started there use it.
        imageDownLoader = new ImageDownLoader(this);
        initViews();

        titleToolBar.setRightFunClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar's right action opens the feedback route with feedBackType 4.
                ARouter.getInstance().build("/feedback/home")
                        .withInt("feedBackType", 4).navigation();
            }
        });
    }

    /* 初始化 View 以及数据 */
    @Override
    public void initViews() {

        // 初始化传递参数
        if (getIntent() != null) {
            imId = getIntent().getStringExtra(KEY_IM_ID);
            // The entity is looked up by IM name; a null result ends the screen below.
            friendEntity = IMAccountUtils.getUserFromName(imId);
            fromChatting = getIntent().getBooleanExtra(KEY_FROM_CHATTING_FALG, false);
        }

        // The circles entry is hidden first, so it stays hidden when the screen finishes early on
        // invalid input.
        setCirclesVisible(false);
        // 校验好友信息
        if (friendEntity == null) {
            ToastUtil.showMessage("用戶信息错误！");
            // Return after finish so nothing below dereferences the null entity.
            finish();
            return;
        }

        // The target's IM id is compared with the IM name built from the current user's type and
        // id; viewing one's own account is refused.
        if (TextUtils.equals(friendEntity.getImId(),
                IMAccountUtils.getUserName(app.getUserType(), app.getUserId_2()))) {
            ToastUtil.showMessage("无效操作，该账号是你的IM信息");
            finish();
            return;
        }

        // An empty type name hides the label, and isTypeShown records whether it was shown so the
        // circles entry can depend on it.
        String strType = IMAccountUtils.getUserTypeName(friendEntity.getFriendType());
        boolean isTypeShown = false;
        if (StringUtils.isEmpty(strType)) {
            userTypeText.setVisibility(View.GONE);
        } else {
            userTypeText.setVisibility(View.VISIBLE);
            userTypeText.setText(strType);
            isTypeShown = true;
        }

        int userType = app.getUserType();
        // Circles show only when the current user type is 1 or 2 and a type label is shown; for
        // example user type 3 keeps them hidden whatever the label.
        setCirclesVisible((userType == 1 || userType == 2) && isTypeShown);
        // The friendship check runs last, only after the entity has passed both checks.
        checkFriendRelation();
    }

    private void setCirclesVisible(boolean visible) {

        // The "is_customer_fromType" extra overrides the argument and always hides the circles
        // entry.
        if (getIntent().hasExtra("is_customer_fromType")) {
            ViewUtil.setVisibility(circlesLayout, false);
        } else {
            ViewUtil.setVisibility(circlesLayout, visible);
        }
    }

    @Override
    public void onBackEvent() {
        // The keyboard is hidden first, because the remark field may still have focus when the
        // screen closes.
        KeyboardUtils.hideKeyboard(getActivity());
        finish();
    }

    private void checkFriendRelation() {
        // The one-element list is final so the nested callbacks can reuse it for the follow-up
        // profile request.
        final List<String> imIds = new ArrayList<>();
        imIds.add(imId);
        // 2: check the relation in both directions
        V2TIMManager.getFriendshipManager().checkFriend(imIds,
                2,
                new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                    @Override
                    public void onError(int code, String desc) {

                        // Only error code 6011 gets a single-button dialog whose button closes the
                        // screen; any other code leaves the screen unchanged.
                        if (code == 6011) {

                            DialogUtils.SingleButtonStyle.showNegativeButton(mThisActivity, "对方未开通聊天功能，暂时无法聊天", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                        handleCheckResult(v2TIMFriendCheckResults);

                    }

                    public void handleCheckResult(List<V2TIMFriendCheckResult> checkResults) {
                        // One id was checked, so exactly one result is expected; any other count
                        // leaves the profile unfilled.
                        if (checkResults != null && checkResults.size() == 1) {
                            // bit 1: the user is in my friend list
                            if ((checkResults.get(0).getResultType() & 1) != 0) {
                                // Friends are loaded through getFriendsInfo, because only friend
                                // info carries the remark shown in the edit field.
                                V2TIMManager.getFriendshipManager().getFriendsInfo(imIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                                    @Override
                                    public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                                        handleFriendInfoResult(v2TIMFriendInfoResults);
                                    }

                                    public void handleFriendInfoResult(List<V2TIMFriendInfoResult> friendInfoResultList) {
                                        // Same single-result rule; the friend's avatar, nickname,
                                        // account and remark are filled from the profile inside
                                        // the friend info.
                                        if (friendInfoResultList != null && friendInfoResultList.size() == 1) {
                                            V2TIMFriendInfo friendInfo = friendInfoResultList.get(0).getFriendInfo();
                                            // The group-member drawable is the placeholder while
                                            // the face URL loads or when it is missing.
                                            imageDownLoader.setImageView(userIcon,
                                                    friendInfo.getUserProfile().getFaceUrl(),
                                                    R.drawable.fkh_icon_group_member,
                                                    false);
                                            // makeNotNullString keeps the name view from showing
                                            // null text for a missing nickname.
                                            userNameText.setText(StringUtils.makeNotNullString(friendInfo.getUserProfile().getNickName()));
                                            // The account line is a fixed prefix plus the mobile
                                            // number that IMApplication extracts from the
                                            // profile's custom info.
                                            userAccountText.setText("账号:" + IMApplication.instance.getUserMobile(friendInfo.getUserProfile().getCustomInfo()));

                                            // Friends get the editable remark section and the
                                            // friend button set.
                                            remarkLayout.setVisibility(View.VISIBLE);
                                            remarkNameEdit.setText(friendInfo.getFriendRemark());
                                            updateButtonsVisibility(true);
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        // Load failures are logged and toasted with the SDK's code
                                        // and description; the screen stays open.
                                        TUIKitLog.e("TUIKit", "loadFriendProfile err code = " + code + ", desc = " + desc);
                                        com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
                                    }
                                });


                            } else {
                                // Non-friends have no friend record, so the public user profile is
                                // requested instead.
                                V2TIMManager.getInstance().getUsersInfo(imIds,
                                        new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                                            @Override
                                            public void onSuccess(List<V2TIMUserFullInfo> userProfiles) {
                                                handleUserInfoResult(userProfiles);


                                            }

                                            @Override
                                            public void onError(int code, String desc) {
                                                TUIKitLog.e("TUIKit", "loadUserProfile err code = " + code + ", desc = " + desc);
                                                com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
                                            }

                                            public void handleUserInfoResult(List<V2TIMUserFullInfo> userProfiles) {
                                                if (userProfiles != null && userProfiles.size() == 1) {
                                                    V2TIMUserFullInfo info = userProfiles.get(0);
                                                    imageDownLoader.setImageView(userIcon,
                                                            info.getFaceUrl(),
                                                            R.drawable.fkh_icon_group_member,
                                                            false);
                                                    userNameText.setText(StringUtils.makeNotNullString(info.getNickName()));
                                                    userAccountText.setText("账号:" + IMApplication.instance.getUserMobile(info.getCustomInfo()));

                                                    // Non-friends cannot hold a remark, so that section
                                                    // is hidden and the non-friend button set is used.
                                                    remarkLayout.setVisibility(View.GONE);
                                                    updateButtonsVisibility(false);

                                                }
                                            }
                                        });
                            }
                        }
                    }


                });

    }

    @OnClickEvent("fkh_btn_remark_name_submit")
    public void fkh_btn_remark_name_submit(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // The edited remark is written into friendEntity before updateUserInfo sends it; the
        // string in the callback becomes the displayed name.
        friendEntity.setFriendRemarks(remarkNameEdit.getText().toString());
        IMApplication.instance.updateUserInfo(friendEntity, new IResultListener<String>() {
            @Override
            public void onResult(String s) {
                showUpdatedName(s);
            }

            public void showUpdatedName(String remarkName) {
                userNameText.setText(remarkName);
            }
        });
    }

    @OnClickEvent("function_add_to_contact")
    public void function_add_to_contact(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // The friend request targets the IM name built from the friend's type and id, with a
        // greeting of a fixed prefix plus the current user's name.
        IMApplication.instance.addFriend(IMAccountUtils.getUserName(friendEntity.getFriendType(), friendEntity.getFriendId()),
                "我是" + app.getUserName());
    }

    @OnClickEvent("function_normal_chat")
    public void function_normal_chat(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        String remarkName = remarkNameEdit.getText().toString();

        // An empty remark falls back to the displayed nickname as the chat title; for example
        // remark "" and nickname "Li" opens the chat titled "Li".
        if (TextUtils.isEmpty(remarkName)) {
            remarkName = userNameText.getText().toString();
        }
        IMApplication.instance.startChattingAction(this, friendEntity.getImId(), remarkName);
        // The keyboard is hidden after starting the chat so it does not stay open over the next
        // screen.
        KeyboardUtils.hideKeyboard(remarkNameEdit);
    }


    @OnClickEvent("function_delete_friends")
    public void onMoreMenuClick(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        DialogUtils.DoubleButtonStyle.showDialog(this, "是否删除该好友？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The screen closes straight after the delete call, without waiting for any
                // result.
                IMApplication.instance.deleteFridends(friendEntity);
                finish();
            }
        });


    }


    @OnClickEvent("function_temp_chat")
    public void onTempChatClick(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // Temporary chats always use the displayed name as the title, since non-friends have no
        // remark.
        IMApplication.instance.startChattingAction(this, friendEntity.getImId(), userNameText.getText().toString());
        KeyboardUtils.hideKeyboard(remarkNameEdit);
    }

    @OnClickEvent("fkh_rl_circles")
    public void onCircles(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        Bundle bundle = new Bundle();
        // "fromChat" is forwarded only when this screen received it; the other extras describe the
        // friend for the circles page.
        if (getIntent().hasExtra("fromChat")) {
            bundle.putBoolean("fromChat", true);
        }
        bundle.putBoolean("fromProfile", true);
        bundle.putLong("socialTopicUserId", friendEntity.getFriendId());
        bundle.putInt("socialTopicUserType", friendEntity.getFriendType());
        bundle.putString("socialUserNickName", friendEntity.getFriendRemarks());
        bundle.putString("socialUserIcon", friendEntity.getFriendIcon());

        // The bundle is attached to the route for the other user's circles home page.
        ARouter.getInstance().build("/friends/cycle/home/other")
                .with(bundle).navigation();
    }

    @OnClickEvent("my_info_user_layout")
    public void onUserInfoClick(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
    }

    /**
     * Friend: add is hidden, delete shown and temp chat hidden. Non-friend: add shown, normal chat
     * and delete hidden. The remaining chat button (normal for a friend, temp for a non-friend) is
     * hidden only when "fromChat" is present and "chat_type" is true, which is its default when
     * absent. For example, fromChat present with chat_type false shows it.
     */
    private void updateButtonsVisibility(boolean isFriend) {
        if (isFriend) {
            addToContactButton.setVisibility(View.GONE);
            if (getIntent().hasExtra("fromChat")) {
                if (getIntent().getBooleanExtra("chat_type", true)) {
                    normalChatButton.setVisibility(View.GONE);
                } else {
                    normalChatButton.setVisibility(View.VISIBLE);
                }
            } else {
                normalChatButton.setVisibility(View.VISIBLE);
            }

            tempChatLayout.setVisibility(View.GONE);
            deleteFriendsLayout.setVisibility(View.VISIBLE);
        } else {
            addToContactButton.setVisibility(View.VISIBLE);
            normalChatButton.setVisibility(View.GONE);
            if (getIntent().hasExtra("fromChat")) {
                if (getIntent().getBooleanExtra("chat_type", true)) {
                    tempChatLayout.setVisibility(View.GONE);
                } else {
                    tempChatLayout.setVisibility(View.VISIBLE);
                }
            } else {
                tempChatLayout.setVisibility(View.VISIBLE);
            }

            deleteFriendsLayout.setVisibility(View.GONE);
        }
    }
}
