/*
 * Shows one room's details from the "data" extra, with the member id list from "ids". From here
 * the user can open the member, rename, introduction, add-member and QR screens, toggle join
 * validation, and dismiss or leave the room. onCreate fills the views from the room and then
 * installs the validation switch listener. Edits come back through onActivityResult, and server
 * changes go through UpdateRoomPresenter, whose results reach UpdateRoomListener with the flag
 * passed to updateRoom. The switch listener and the presenter callbacks share validateChecked,
 * validatePending and revertingValidate, so a failed validation update can put the switch back
 * without sending another request.
 */
package com.belvaro.swlib.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.swlib.api.presenter.UpdateRoomPresenter;
import com.belvaro.swlib.bean.FriendsEntity;
import com.belvaro.swlib.bean.GroupListBean;
import com.belvaro.swlib.bean.room.SAddUserBean;
import com.belvaro.swlib.bean.room.SDismissRoomBean;
import com.belvaro.swlib.bean.room.SUpdateRoomValateBean;
import com.belvaro.swlib.ui.group.GroupQRInfoActivity;
import com.tools.fkhimlib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomDetailsActivity extends CommonAbstractBaseActivity {

    /**
     * Member count at which the add-member row is hidden; initViews and updateAddButtonVisibility
     * both compare with >=, so 9 members hide it and 8 show it.
     */
    public static final int MAX_FRIENDS_SIZE = 9;

    /**
     * 删除用户
     */
    public static final int RESULT_DELETE_USER = 4;

    /**
     * 获取添加的人
     */
    public static final int ADD_USER = 5;

    private static final int TYPE_EXIT_ROOM = 1;

    /**
     * Also sent as the updateRoom flag for a dismiss, so its success lands in onSuccess case 2.
     */
    private static final int TYPE_DISMISS_ROOM = 2;

    @ViewResource("room_show_users")
    RelativeLayout mRlUserContext;

    @ViewResource("room_addUserRL")
    RelativeLayout mRlAddUser;

    @ViewResource("room_id")
    TextView mIdText;

    @ViewResource("room_update_nameRL")
    RelativeLayout mRlUpdateName;

    @ViewResource("room_update_roomContent")
    RelativeLayout mRlUpdateRoomContent;

    @ViewResource("room_show_qr")
    RelativeLayout mRlQRCode;

    @ViewResource("validateFL")
    FrameLayout validateFL;

    @ViewResource("room_nt")
    TextView validateText;

    @ViewResource("room_name")
    TextView mRoomName;

    @ViewResource("roomContent")
    TextView mRoomContent;

    @ViewResource("room_user_size")
    TextView mUserSize;

    @ViewResource("room_dismiss")
    TextView mRoomDismiss;

    @ViewResource("room_toggleButton")
    ToggleButton validCheckBox;

    @ViewResource("arrow1")
    ImageView arrow1;

    @ViewResource("arrow2")
    ImageView arrow2;

    private UpdateRoomPresenter presenter;

    private GroupListBean room;

    private long selfUserId;

    private CustomDialog dialog;


    /**
     * 房间成员ID列表
     */
    private List<Long> friendsList = new ArrayList<>();

    /**
     * Current members other than the signed-in user, each checked and old. Returned screens later
     * replace this list, and it is sent to the friend picker as "choice_ids".
     */
    public List<FriendsEntity> mChoicesFriends = new ArrayList<FriendsEntity>();

    private boolean validateChecked; // 是否选中了校验

    private boolean intentFlag ; // 是否有返回数据

    /**
     * Set only for flag-3 requests, so onFail reverts the switch only when a validation update was
     * outstanding.
     */
    private boolean validatePending; // validation update sent and not yet answered

    private boolean revertingValidate; // switch is being restored, no request is sent

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ViewInjector.inject so the annotated views can be found.
        setContentView(R.layout.activity_room_detail);
        // Cached once and passed as the user id in every presenter call here, and used to leave
        // the user out of mChoicesFriends.
        selfUserId = FkhApplicationHolder.getFkhApplication().getUserId_2();
        ViewInjector.inject(this);
        room = (GroupListBean) getIntent().getSerializableExtra("data");
        friendsList = (List<Long>) getIntent().getSerializableExtra("ids");
        presenter = new UpdateRoomPresenter(new UpdateRoomListener());
        // Both calls read room and friendsList, so they must follow the extras. initViews also
        // sets the switch before its listener exists, so showing the stored state sends no
        // request.
        initChoicesFriends();
        initViews();
        validCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips calls caused by onFail restoring the switch, since setChecked on a
                // CompoundButton fires this listener whenever the state changes.
                if (revertingValidate) return;
                validateChecked = isChecked;
                if (isChecked) {
                    validateText.setVisibility(View.VISIBLE);
                } else {
                    validateText.setVisibility(View.GONE);
                }
                SUpdateRoomValateBean roomValateBean = new SUpdateRoomValateBean();
                roomValateBean.setId(room.getId());
                roomValateBean.setChecked(isChecked);
                showLoadingDialog("处理中");
                // Marks the request so onFail knows to revert; flag 3 routes its success to the
                // re-sync case.
                validatePending = true;
                presenter.updateRoom(selfUserId, roomValateBean, 3);
            }
        });
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds mChoicesFriends from the member ids. Each Long is unboxed for the comparison with
     * selfUserId, so equal values match; for ids [10, 20, 30] with self 20, two entries result.
     */
    private void initChoicesFriends() {
        for (Long friendId : friendsList) {
            if(friendId == selfUserId) continue;
            FriendsEntity friendsEntity = new FriendsEntity();
            friendsEntity.setFriendId(friendId);
            friendsEntity.setChecked(true);
            friendsEntity.setOld(true);
            mChoicesFriends.add(friendsEntity);
        }
    }

    public void initViews(){
        TemplateTitleUtil.registerBackEnvent(this);
        TemplateTitleUtil.setTitle(this, "房间信息");
        String channelId = room.getChannelId();
        if(channelId != null){
            // Every "@_@" sequence is removed from the channel id before display; a null channel
            // id leaves the text as laid out.
            mIdText.setText(channelId.replaceAll("@_@",""));
        }
        // A null name or introduction shows as blank text.
        setTextOrEmpty(mRoomName, room.getRoomName());
        setTextOrEmpty(mRoomContent, room.getIntroduce());
        int userSize = friendsList.size();
        mUserSize.setText("全部成员(" + userSize + ")");
        if (userSize >= MAX_FRIENDS_SIZE) {
            mRlAddUser.setVisibility(View.GONE);
        } else {
            mRlAddUser.setVisibility(View.VISIBLE);
        }

        // Only the room master sees dismiss and the validation switch. For others the arrows turn
        // INVISIBLE, keeping their space, and the name and introduction rows are disabled.
        if (room.getMasterUserId() == FkhApplicationHolder.getFkhApplication().getUserId_2()) {
            mRoomDismiss.setVisibility(View.VISIBLE);
            validateFL.setVisibility(View.VISIBLE);
        } else {
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
            mRlUpdateName.setEnabled(false);
            mRlUpdateRoomContent.setEnabled(false);
        }
        updateValidateState(room.isChecked());
    }

    /**
     * 展示所有成员
     */
    @OnClickEvent("room_show_users")
    public void showAllUsers(View v) {
        Intent intent = new Intent();
        // Request code 0; returned screens are handled in onActivityResult, mostly by result code.
        intent.putExtra("roomId",room.getId());
        intent.setClass(this, ShowUserActivity.class);
        startActivityForResult(intent,0);
    }

    @OnClickEvent("room_addUserRL")
    public void addUsers(View v) {
        Intent intent = new Intent();
        intent.setClass(this, FriendsListActivity.class);
        // The current choices, old members included, go to the picker as one serialized list under
        // request code 1.
        intent.putExtra("choice_ids", (Serializable) mChoicesFriends);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 1);
    }

    /**
     * 修改房间名
     */
    @OnClickEvent("room_update_nameRL")
    public void updateRoomName(View v) {
        Intent intent = new Intent();
        intent.setClass(this, UpdateRoomActivity.class);
        // Name and introduction edits share request code 2 and differ only in the "type" extra and
        // the title.
        intent.putExtra("data", room);
        intent.putExtra("title", "房间名称");
        intent.putExtra("type", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * 修改房间内容
     */
    @OnClickEvent("room_update_roomContent")
    public void updateRoomContent(View v) {
        Intent intent = new Intent();
        intent.setClass(this, UpdateRoomActivity.class);
        intent.putExtra("data", room);
        intent.putExtra("title", "房间介绍");
        intent.putExtra("type", 2);
        startActivityForResult(intent, 2);
    }

    @OnClickEvent("room_dismiss")
    public void dismissRoom(View v) {
        showConfirmDialog(getResources().getString(R.string.dismiss_room), TYPE_DISMISS_ROOM);
    }

    /**
     * Builds a two-button dialog where only the right button acts. It either leaves the room or
     * sends a dismiss update with status 0 under the TYPE_DISMISS_ROOM flag.
     */
    private void showConfirmDialog(String msg, final int type) {
        dialog = new CustomDialog(this);
        dialog.hiddenLine();
        dialog.setTitle("提示");
        dialog.setMessage(msg);
        dialog.setLeftText("取消");
        dialog.setRightText("确定").show();
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == TYPE_EXIT_ROOM) {
                    presenter.exitRoom(selfUserId, room.getId());
                } else if (type == TYPE_DISMISS_ROOM) {
                    SDismissRoomBean dismissRoomBean = new SDismissRoomBean();
                    dismissRoomBean.setId(room.getId());
                    dismissRoomBean.setStatus(0);
                    presenter.updateRoom(selfUserId, dismissRoomBean, type);
                }
            }
        });
    }

    /**
     * 展示群二维码信息
     */
    @OnClickEvent("room_show_qr")
    public void showGroupQRCode(View view){
        // Leaves early when RepeatClickUtils.check() is true or no room was passed in; the QR
        // screen gets the room id and name in a Bundle.
        if (RepeatClickUtils.check())
            return;
        if (room == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("room_id",room.getId());
        bundle.putString("group_name",room.getRoomName());
        ActivityUtils.gotoModel(this,GroupQRInfoActivity.class,bundle);
    }

    /**
     * 退出房间
     */
    @OnClickEvent("room_exit")
    public void exitRoom(View view) {
        showConfirmDialog(getResources().getString(R.string.exit_room), TYPE_EXIT_ROOM);
    }

    /**
     * Marks every current choice old after members were added, matching the entries built in
     * initChoicesFriends.
     */
    private void markFriendsOld(){
        if(mChoicesFriends == null) return;
        for (FriendsEntity item : mChoicesFriends) {
            item.setOld(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data clears intentFlag, so leaving later sets no result. Any result
        // with data sets it, even when no branch below applies.
        if (data != null) {
            intentFlag = true;
        } else {
            intentFlag = false;
            return;
        }
        String str = data.getStringExtra("content");
        // Branches are checked in order. Result code 1 updates the name, otherwise request code 2
        // updates the introduction, so an edit screen returning result 1 is always treated as a
        // name change.
        if (resultCode == 1) {
            setTextOrEmpty(mRoomName, str);
            room.setRoomName(str);
        } else if (requestCode == 2) {
            setTextOrEmpty(mRoomContent, str);
            room.setIntroduce(str);
        } else if (resultCode == RESULT_DELETE_USER) {
            mChoicesFriends = (List<FriendsEntity>) data.getSerializableExtra("choice_ids");
            // The plus one counts the signed-in user, who is not in mChoicesFriends; 8 remaining
            // choices give "(9)" and hide the add row.
            int size = mChoicesFriends.size() + 1;
            setTextOrEmpty(mUserSize, "全部成员(" + size + ")");
            updateAddButtonVisibility(size);
        } else if (resultCode == 2) {
            mChoicesFriends = (List<FriendsEntity>) data.getSerializableExtra("choice_ids");
            // A missing or empty list changes nothing and sends no request.
            if (mChoicesFriends != null && !mChoicesFriends.isEmpty()) {
                int creatRoomSize = mChoicesFriends.size() + 1;
                setTextOrEmpty(mUserSize, "全部成员(" + creatRoomSize + ")");
                updateAddButtonVisibility(creatRoomSize);
                // mChoicesFriends has already been replaced, so on success markFriendsOld also
                // marks the newly chosen friends old.
                addMembers(mChoicesFriends);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same threshold as initViews: a total of 9 or more hides the add row.
     */
    private void updateAddButtonVisibility(int createRoomSize){
        if (createRoomSize >= MAX_FRIENDS_SIZE) {
            mRlAddUser.setVisibility(View.GONE);
        } else {
            mRlAddUser.setVisibility(View.VISIBLE);
        }
    }

    private void addMembers(List<FriendsEntity> mData){
        showLoadingDialog();
        SAddUserBean addUserBean = new SAddUserBean();
        addUserBean.setId(room.getId());
        // The presenter turns the chosen list into the member ids sent to the server; the reply
        // arrives in onSuccess with ADD_USER.
        addUserBean.setMemberIds(presenter.getAddMembers(mData));
        showLoadingDialog();
        presenter.updateRoom(selfUserId, addUserBean, ADD_USER);
    }

    /**
     * Flags 1 and 2 report result 1 and close the screen. Flag 3 re-syncs the validation switch.
     * ADD_USER marks the sent friends old. onFail hides the loading dialog and restores the
     * validation switch when its update was not saved.
     */
    class UpdateRoomListener implements UpdateRoomPresenter.UpdateRoomListener {

        @Override
        public void onSuccess(int requestFlag) {
            // The loading dialog is hidden for every flag, including flags that have no case.
            dismissLoadingDialog();
            switch (requestFlag) {
                case 1:
                case 2:
                    // Result 1 is set before finishing so the caller receives it.
                    setResult(1);
                    finish();
                    break;
                case 3:
                    validatePending = false;
                    // validateChecked already matches the switch here, so setChecked changes
                    // nothing and the listener does not fire again.
                    updateValidateState(validateChecked);
                    break;
                case ADD_USER:
                    markFriendsOld();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(String result) {
            dismissLoadingDialog();
            if (validatePending) {
                validatePending = false;
                // The switch still shows the value that failed, so flipping validateChecked gives
                // the saved value. revertingValidate is held only around setChecked so the
                // listener sends nothing. For example, turning validation on fails,
                // validateChecked goes from true to false, and the switch is turned back off.
                validateChecked = !validateChecked;
                revertingValidate = true;
                updateValidateState(validateChecked);
                revertingValidate = false;
            }
        }
    }


    /**
     * Used for both the initial state and re-syncing; the hint text is visible exactly when the
     * switch is on.
     */
    private void updateValidateState(boolean isChecked) {
        if (isChecked) {
            validCheckBox.setChecked(true);
            validateText.setVisibility(View.VISIBLE);
        } else {
            validCheckBox.setChecked(false);
            validateText.setVisibility(View.GONE);
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either shows empty text.
     */
    private void setTextOrEmpty(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
        } else {
            textView.setText("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through exitWithResult so the result is set before the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackEvent() {
        exitWithResult();
        super.onBackEvent();
    }

    /**
     * Sets result 1 only when the last onActivityResult carried data, then finishes.
     */
    private void exitWithResult() {
        if (intentFlag) {
            setResult(1);
        }
        finish();
    }

}
