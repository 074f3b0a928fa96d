package com.belvaro.common.ui.updatepassword;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.PlainInfoActivity;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.request.ChangePwdRequest;
import com.belvaro.driver.service.api.IUserService;

import io.reactivex.Observable;

/**
 * 忘记密码（登录页打开，不带参数）：手机号收短信验证码，凭验证码设新密码，设好后回到登录页。
 */
public class BaseForgetPwdActivity extends PlainInfoActivity {

	public EditText phoneEdit;
	public EditText codeEdit;
	public EditText pwdEdit;
	public Button codeButton;
	public Button submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("忘记密码");
		phoneEdit = addEdit("手机号", InputType.TYPE_CLASS_PHONE);
		codeButton = addButton("获取验证码");
		codeEdit = addEdit("短信验证码", InputType.TYPE_CLASS_NUMBER);
		pwdEdit = addEdit("新密码（6-20位）", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		submitButton = addButton("确定");
		codeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RepeatClickUtils.check()) {
					return;
				}
				sendCode();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RepeatClickUtils.check()) {
					return;
				}
				submit();
			}
		});
	}

	private EditText addEdit(String hint, int inputType) {
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setInputType(inputType);
		content.addView(edit);
		return edit;
	}

	private Button addButton(String text) {
		Button button = new Button(this);
		button.setText(text);
		content.addView(button);
		return button;
	}

	private String phone() {
		String phone = phoneEdit.getText().toString().trim();
		if (!phone.matches("1\\d{10}")) {
			toast("请输入正确的手机号码");
			return null;
		}
		return phone;
	}

	private void sendCode() {
		final String phone = phone();
		if (phone == null) {
			return;
		}
		HttpClient.sendRequest(this, new HttpServicesHolder<IUserService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IUserService service) {
				return service.getCode(phone);
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp resp) {
				toast("验证码已发送");
			}
		});
	}

	private void submit() {
		final String phone = phone();
		if (phone == null) {
			return;
		}
		final ChangePwdRequest request = new ChangePwdRequest();
		request.setValidateCode(codeEdit.getText().toString().trim());
		request.setPasswd(pwdEdit.getText().toString());
		if (request.getValidateCode().isEmpty()) {
			toast("请输入验证码");
			return;
		}
		if (request.getPasswd().length() < 6 || request.getPasswd().length() > 20) {
			toast("请输入6-20位的新密码");
			return;
		}
		HttpClient.sendRequest(this, new HttpServicesHolder<IUserService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IUserService service) {
				return service.resetPassword(phone, RetrofitHelper.getJsonBody(JSONBuilder.getChangePwdJson(request)));
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp resp) {
				toast("密码已重设，请用新密码登录");
				finish();
			}
		});
	}
}
