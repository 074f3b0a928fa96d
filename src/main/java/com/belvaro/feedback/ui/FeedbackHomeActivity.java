/*
 * Builds the feedback form in code: a type spinner over FeedBackUtils.FEEDBACK_TYPES, a content
 * field, a submit button and a history button. The spinner position is the feedBackType sent to
 * the server, so reordering FEEDBACK_TYPES changes the numbers sent. Submitting posts the trimmed
 * content with the type for the current user.
 */
package com.belvaro.feedback.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.config.RequestParameterConst;
import com.belvaro.feedback.api.IFeedbackService;
import com.belvaro.feedback.utils.FeedBackUtils;

import java.util.HashMap;

/**
 * 意见反馈首页：选类型（feedBackType 预选）、填内容提交，或进入我的反馈记录
 */
@Route(path = "/feedback/home")
public class FeedbackHomeActivity extends CommonAbstractBaseActivity {

	public Spinner typeSpinner;
	public EditText contentEdit;
	public Button submitButton;

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// Padding is given in raw pixels, not dp.
		root.setPadding(30, 30, 30, 30);
		TextView title = new TextView(this);
		title.setText("意见反馈");
		title.setTextSize(20);
		root.addView(title);
		typeSpinner = new Spinner(this);
		typeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, FeedBackUtils.FEEDBACK_TYPES));
		// The preselected type comes from the feedBackType extra and defaults to 1 (功能建议). A value
		// outside 0..4 selects 0; for example, 7 gives 其他.
		int type = intent.getIntExtra("feedBackType", 1);
		typeSpinner.setSelection(type >= 0 && type < FeedBackUtils.FEEDBACK_TYPES.length ? type : 0);
		root.addView(typeSpinner);
		contentEdit = new EditText(this);
		contentEdit.setHint("请输入您的意见或建议");
		contentEdit.setMinLines(4);
		root.addView(contentEdit);
		submitButton = new Button(this);
		submitButton.setText("提交");
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When RepeatClickUtils.check() returns true, the click is dropped without
				// submitting.
				if (RepeatClickUtils.check()) {
					return;
				}
				submit();
			}
		});
		root.addView(submitButton);
		Button history = new Button(this);
		history.setText("我的反馈");
		history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FeedbackHomeActivity.this, FeedBackHistoryActivity.class));
			}
		});
		root.addView(history);
		setContentView(root);
	}

	private void submit() {
		String content = contentEdit.getText().toString().trim();
		// Whitespace-only input counts as empty and only shows a toast.
		if (content.isEmpty()) {
			toast("请输入反馈内容");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(RequestParameterConst.feedbackContent, content);
		// The type is the spinner position, the same index that FeedBackUtils.getFeedBackTypes
		// turns back into text.
		params.put("feedBackType", typeSpinner.getSelectedItemPosition());
		IFeedbackService service = HttpClient.createService(IFeedbackService.class);
		HttpClient.sendRequest(this, service.addFeedback(app.getUserId_2(), params), new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp resp) {
				toast("提交成功，感谢您的反馈");
				// finish is called only from the OK handler, so the form stays open after any
				// other result.
				finish();
			}
		});
	}
}
