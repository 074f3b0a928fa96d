/*
 * Screen where the user asks to join a room. onCreate injects views, takes a GroupListBean from
 * the "data" extra, builds the presenter and calls loadRoom; if no bean came, loadRoom fetches the
 * room by the "roomId" extra through ICreatRoom.getRoomDetail and binds the result. A click on
 * applyRoom sends the room id, the current user id and the input text to ApplyRoomPresenter. The
 * public applyRoomSuccess shows a toast, closes any SearchRoomActivity still held and finishes
 * this screen.
 */
package com.belvaro.swlib.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.swlib.api.ICreatRoom;
import com.belvaro.swlib.api.presenter.ApplyRoomPresenter;
import com.belvaro.swlib.bean.GroupListBean;
import com.belvaro.swlib.bean.RoomDetailResp;
import com.tools.fkhimlib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

public class ApplyRoomActivity extends CommonAbstractBaseActivity {
    @ViewResource("valateTv")
    TextView valateTv;
    @ViewResource("roomName")
    private TextView roomNameView;
    @ViewResource("roomContent")
    private TextView roomContentView;
    @ViewResource("roomId")
    private TextView roomIdView;
    @ViewResource("inputDataET")
    private EditText inputDataView;
    private GroupListBean room;
    private ApplyRoomPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_room);
        ViewInjector.inject(this);
        // Null when the extra is missing; loadRoom then falls back to a network fetch by roomId.
        room = (GroupListBean) getIntent().getSerializableExtra("data");
        presenter=new ApplyRoomPresenter(this);
        loadRoom();
    }

    private void bindRoom(GroupListBean room) {
        if (room != null) {
            roomIdView.setText( StringUtils.replace(room.getChannelId(),"@_@",""));
            roomContentView.setText(room.getIntroduce());
            roomNameView.setText(room.getRoomName());
            // Only rooms with the checked flag reveal the input and its label and prefill the
            // input; otherwise they keep the visibility set in the layout.
            if(room.isChecked()){
                // RegexInputFilter gets a pattern that matches any text containing \r or \n, and
                // LengthFilter caps the field at 10 chars; filters also apply to the setText
                // below, so a prefill longer than 10 chars is cut.
                inputDataView.setFilters(new InputFilter[]{new RegexInputFilter("(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)", false), new InputFilter.LengthFilter(10)});
                inputDataView.setText("我是"+ FkhApplicationHolder.getFkhApplication().getUserName());
                valateTv.setVisibility(View.VISIBLE);
                inputDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadRoom() {
        TemplateTitleUtil.registerBackEnvent(this);
        TemplateTitleUtil.setTitle(this, "房间信息");
        // A room passed in is bound at once; only when none came is a request sent, and until it
        // answers room stays null.
        if (room != null) {
            bindRoom(room);
        } else {
            RetrofitHelper.sendRequest(this, new HttpServicesHolder() {
                @Override
                public Observable getHttpObservable(Object service) {
                    return fetchRoomDetail((ICreatRoom) service);
                }

                public Observable<RoomDetailResp> fetchRoomDetail(ICreatRoom iCreatRoom) {
                    // Reads the "roomId" extra at request time; if it is also missing,
                    // getRoomDetail receives null.
                    return iCreatRoom.getRoomDetail(ApplyRoomActivity.this.getIntent().getStringExtra("roomId"));
                }

            }, new BaseHttpObserver() {

                @Override
                public void handleResultOkResp(Object resp) {
                    // Only OK responses reach here, so the cast assumes the observable above
                    // produced a RoomDetailResp.
                    handleRoomDetail((RoomDetailResp) resp);
                }

                protected void handleRoomDetail(RoomDetailResp roomDetailResp) {
                    // Stores the fetched room so applyRoom no longer returns early; a response
                    // whose room is null leaves the screen unbound and clicks ignored.
                    ApplyRoomActivity.this.room = roomDetailResp.getAgoraRoom();
                    ApplyRoomActivity.this.bindRoom(ApplyRoomActivity.this.room);
                }
            });
        }
    }

    @OnClickEvent("applyRoom")
    public void applyRoom(View view) {
        // Ignores clicks while the room is unknown, whether the fetch is pending, failed or
        // returned no room.
        if (room == null) {
            return;
        }
        // Read even when the input is hidden for rooms without the checked flag, in which case it
        // holds whatever text the layout gives it.
        String valateData=inputDataView.getText().toString();
        presenter.applyRoom( room.getId(), FkhApplicationHolder.getFkhApplication().getUserId_2(),valateData);
    }

    public void applyRoomSuccess() {
        ToastUtil.showMessage("提交申请成功!");
        // Static handle to the search screen; the null check skips closing it when no such screen
        // is held.
        if (SearchRoomActivity.activity != null) {
            SearchRoomActivity.activity.finish();
        }
        finish();
    }
}
