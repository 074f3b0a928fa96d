/*
 * Edits either a room's name or its introduction, chosen by the "type" extra, for the room passed
 * as "data". initView sets the input filters, the prefilled text and the notice for that type, and
 * wires the title bar's done button. The button runs validateInput, which fills inputContent, and
 * then submitUpdate, which sends the matching request through UpdateRoomPresenter. On success the
 * activity finishes with the type as its result code and the entered text under "content".
 */
package com.belvaro.swlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.swlib.api.presenter.UpdateRoomPresenter;
import com.belvaro.swlib.bean.GroupListBean;
import com.belvaro.swlib.bean.room.SUpdateRoomContentBean;
import com.belvaro.swlib.bean.room.SUpdateRoomNameBean;
import com.tools.fkhimlib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

public class UpdateRoomActivity extends CommonAbstractBaseActivity {

	/**
	 * These type values also serve as the presenter's result value and as this activity's result
	 * code.
	 */
	public static final int TYPE_UPDATE_ROOM_NAME = 1;
	public static final int TYPE_UPDATE_ROOM_CONTENT = 2;
	@ViewResource("inPutContentET")
	EditText inputContentEditText;
	@ViewResource("nt")
	private TextView noticeView;

	private String title;
	/**
	 * Filled by validateInput; read by submitUpdate and finishWithResult, so validation must run
	 * first. Introduction text is trimmed here, but a name is kept untrimmed.
	 */
	private String inputContent;
	private int type;
	private long currentUserId;
	private GroupListBean room;
	private String roomId;
	private UpdateRoomPresenter roomPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_room);
		roomPresenter = new UpdateRoomPresenter(new UpdateRoomListener());
		currentUserId = FkhApplicationHolder.getFkhApplication().getUserId_2();
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", 0);
		room = (GroupListBean) getIntent().getSerializableExtra("data");
		roomId = room.getId();
		// Injection follows setContentView so the annotated views exist, and initView comes after
		// it because it uses them.
		ViewInjector.inject(this);
		initView();
	}

	private void initView() {
		if (type == TYPE_UPDATE_ROOM_NAME) {
			// Names are limited to 10 characters and line breaks are filtered out. The filters are
			// set before the prefilled name, so the cap also applies to it.
			inputContentEditText.setFilters(new InputFilter[] { new RegexInputFilter("(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)", false), new InputFilter.LengthFilter(10) });
			inputContentEditText.setText(room.getRoomName());
			noticeView.setText(getResources().getText(R.string.update_room_name_nt));
		} else if (type == TYPE_UPDATE_ROOM_CONTENT) {
			inputContentEditText.setText(room.getIntroduce());
			// The introduction is prefilled before its 100-character filter is set, so the cap
			// applies only to later edits.
			inputContentEditText.setFilters(new InputFilter[] { new RegexInputFilter("(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)", false), new InputFilter.LengthFilter(100) });
			noticeView.setText(getResources().getText(R.string.update_room_content_nt));
		}
		TemplateTitleUtil.registerBackEnvent(this);
		TemplateTitleUtil.setTitle(this, title);
		TemplateTitleUtil.setButtonVisibility(this, View.VISIBLE);
		TemplateTitleUtil.setButtonText(this, "完成");
		TemplateTitleUtil.registerButtonEnvent(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validateInput()) {
					submitUpdate();
				}
			}
		});
	}

	class UpdateRoomListener implements UpdateRoomPresenter.UpdateRoomListener {

		@Override
		public void onFail(String arg0) {
			// An empty failure message shows no toast, but the loading dialog is always closed.
			if(!TextUtils.isEmpty(arg0))
			ToastUtil.showMessage(arg0);
			dismissLoadingDialog();
		}

		@Override
		public void onSuccess(int result) {
			dismissLoadingDialog();
			// Finishes with a result code that matches the update confirmed; any other value only
			// closes the loading dialog.
			switch (result) {
			case TYPE_UPDATE_ROOM_NAME:
				finishWithResult(TYPE_UPDATE_ROOM_NAME);
				break;

			case TYPE_UPDATE_ROOM_CONTENT:
				finishWithResult(TYPE_UPDATE_ROOM_CONTENT);
				
				break;

			default:
				break;
			}

		}

	}

	private void submitUpdate() {
		if (type == TYPE_UPDATE_ROOM_NAME) {
			SUpdateRoomNameBean bean = new SUpdateRoomNameBean();
			// The name sent is trimmed, while the text returned in "content" is not.
			bean.setRoomName(inputContent.trim());
			bean.setId(roomId);
			showLoadingDialog();
			roomPresenter.updateRoom(currentUserId, bean, TYPE_UPDATE_ROOM_NAME);
		} else if (type == TYPE_UPDATE_ROOM_CONTENT) {
			SUpdateRoomContentBean bean = new SUpdateRoomContentBean();
			bean.setIntroduce(inputContent);
			bean.setId(roomId);
			showLoadingDialog();
			roomPresenter.updateRoom(currentUserId, bean, TYPE_UPDATE_ROOM_CONTENT);
		}
	}

	/**
	 * A name must contain something other than whitespace and pass isLetterDigitOrChinese on the
	 * untrimmed text. An empty introduction passes. A non-empty one is trimmed first, e.g. "  hi "
	 * becomes "hi", and must pass isLetterDigitOrChineseFUH. Any other type value passes.
	 */
	private boolean validateInput() {
		inputContent = inputContentEditText.getText().toString();
		if ((TextUtils.isEmpty(inputContent) || TextUtils.isEmpty(inputContent.trim())) && type == TYPE_UPDATE_ROOM_NAME) {
			ToastUtil.showMessage("房间名字不能为空！");
			return false;
		} else if (type == TYPE_UPDATE_ROOM_NAME && !StringUtils.isLetterDigitOrChinese(inputContent)) {
			ToastUtil.showMessage(getResources().getString(R.string.input_room_error_nt));
			return false;
		} else if (type == TYPE_UPDATE_ROOM_CONTENT && !StringUtils.isEmpty(inputContent)) {
			inputContent = inputContent.trim();
			if (type == TYPE_UPDATE_ROOM_CONTENT && !StringUtils.isLetterDigitOrChineseFUH(inputContent)) {
				ToastUtil.showMessage(getResources().getString(R.string.input_room_content_error_nt));
				return false;
			}
		}
		return true;
	}

	/**
	 * The result code is the edit type, and "content" carries the text as validateInput left it.
	 */
	private void finishWithResult(int result) {
		Intent intent = new Intent();
		intent.putExtra("content", inputContent);
		setResult(result, intent);
		this.finish();
	}

}
