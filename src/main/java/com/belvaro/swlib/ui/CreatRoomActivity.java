/*
 * Screen for creating a group room. onCreate injects views, builds the presenter, sets the title
 * and input filters and attaches the toggle listener. inviteUser opens FriendsListActivity for a
 * result with the current selection, and onActivityResult replaces mChoicesFriends and shows its
 * size. createRoom builds an SCreatRoomBean from the two inputs, the toggle state, the user id and
 * the presenter's member string, and sends it only if isDataOk accepts it. creatSuccess sets the
 * result and finishes.
 */
package com.belvaro.swlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.swlib.api.presenter.CreatRoomActivityPresenter;
import com.belvaro.swlib.bean.FriendsEntity;
import com.belvaro.swlib.bean.SCreatRoomBean;
import com.tools.fkhimlib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreatRoomActivity extends CommonAbstractBaseActivity {
    /**
     * The same key is used for the selection sent to the friends screen and for the one read back
     * in onActivityResult.
     */
    public static final String KEY_CHOICE_IDS = "choice_ids";//选择的好友
    /**
     * The single value 1 serves three roles: request code, the "type" extra sent to the friends
     * list, and the result code set in creatSuccess.
     */
    public static final int TO_CHOICE_USER = 1;//去选择好友
    private CreatRoomActivityPresenter presenter;
    private EditText roomNameInput;
    private EditText introductionInput;
    private TextView toggleHintView;
    private FrameLayout inviteUserLayout;
    private TextView friendSizeView;
    /**
     * Updated only by the toggle listener; it starts false and is never read from the button, so
     * it follows the button only after a change.
     */
    private boolean checked;
    private ToggleButton toggleButton;
    /**
     * Public and mutable; it is sent as a Serializable extra, which works for the initial
     * ArrayList.
     */
    public List<FriendsEntity> mChoicesFriends = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_room);
        ViewInjector.inject(this);
        presenter = new CreatRoomActivityPresenter(this);
        initViews();
        bindListeners();
    }

    public void initViews() {
        TemplateTitleUtil.registerBackEnvent(this);
        TemplateTitleUtil.setTitle(this, "创建群房间");
        roomNameInput = (EditText) getView(R.id.roomName);
        introductionInput = (EditText) getView(R.id.roomIntroduction);
        inviteUserLayout = (FrameLayout) getView(R.id.inviteUser);
        toggleButton = (ToggleButton) getView(R.id.toggleButton);
        friendSizeView = (TextView) getView(R.id.friendSize);
        toggleHintView= (TextView) getView(R.id.nt);
        // Passes the line-break pattern to RegexInputFilter and caps the name at 10 chars; the
        // introduction below gets the same pattern with a 100-char cap.
        roomNameInput.setFilters(new InputFilter[]{new RegexInputFilter("(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)", false), new InputFilter.LengthFilter(10)});

        introductionInput.setFilters(new InputFilter[]{new RegexInputFilter("(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)", false), new InputFilter.LengthFilter(100)});
    }

    public void creatSuccess() {
        // Uses TO_CHOICE_USER (1) as the result code, so the caller sees resultCode 1 rather than
        // RESULT_OK (-1).
        setResult(TO_CHOICE_USER);
        finish();
    }
    @OnClickEvent("inviteUser")
    public void inviteUser(View view) {
        Intent intent = new Intent();
        intent.setClass(this, FriendsListActivity.class);
        // The cast picks putExtra's Serializable overload, since Intent has no List overload.
        intent.putExtra(KEY_CHOICE_IDS, (Serializable) mChoicesFriends);
        intent.putExtra("type", TO_CHOICE_USER);
        startActivityForResult(intent, TO_CHOICE_USER);
    }
    @OnClickEvent("creatBt")
    public void createRoom(View view) {
        // buildRoomBean returns null when app is null, and isDataOk receives that null as is.
        SCreatRoomBean sCreatRoomBean = buildRoomBean();
        if (presenter.isDataOk(sCreatRoomBean)) {
            presenter.createRoom(sCreatRoomBean);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any non-null data Intent for this request replaces the
        // selection.
        switch (requestCode) {
            case TO_CHOICE_USER:
                if (data != null) {
                    // Replaces the whole selection and may set it to null. The count label shows
                    // (0) when the list is empty or null, as it does before any choice.
                    mChoicesFriends = (List<FriendsEntity>) data.getSerializableExtra(KEY_CHOICE_IDS);
                    if (mChoicesFriends != null && mChoicesFriends.size() > 0) {
                        friendSizeView.setText("(" + mChoicesFriends.size() + ")");
                    } else {
                        friendSizeView.setText("(0)");
                    }
                    LogUtil.d("mChoiceFriendIds userIds : " + (mChoicesFriends == null ? 0 : mChoicesFriends.size()));
                }
                break;
        }
        // Called after handling so the base activity still sees every result, including ones with
        // other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void bindListeners() {
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
                if(isChecked){
                    toggleHintView.setVisibility(View.VISIBLE);
                }else{
                    toggleHintView.setVisibility(View.GONE);
                }
            }
        });


    }


    //构建创建房间的请求数据,成员id以','隔开
    private SCreatRoomBean buildRoomBean() {
        SCreatRoomBean creatRoomBean = new SCreatRoomBean();
        // Checked after the bean is allocated; the toast informs the user and null goes back to
        // createRoom.
        if (app == null) {
            ToastUtil.showMessage("用户信息为空");
            return null;
        }
        // The inherited app supplies the creator's id, used both as master user id and as an
        // argument to getMembers.
        long userId = app.getUserId_2();
        String roomName = roomNameInput.getText().toString();
        String introduction = introductionInput.getText().toString();
        creatRoomBean.setChecked(checked);
        creatRoomBean.setIntroduce(introduction);
        creatRoomBean.setMasterUserId(userId);
        creatRoomBean.setRoomName(roomName);
        // getMembers receives the chosen friends and the creator's id; mChoicesFriends can be null
        // here after a result without a selection.
        String ids = presenter.getMembers(mChoicesFriends, userId);
        creatRoomBean.setMemberIds(ids);
        LogUtil.d("idsids: " + userId + "," + ids);
        return creatRoomBean;
    }
}
