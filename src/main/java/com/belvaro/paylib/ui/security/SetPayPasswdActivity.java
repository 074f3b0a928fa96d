/*
 * Collects a six-digit payment password twice and submits it. doInitSubOnCreate builds the form
 * and calls the onCreateForm hook first, so subclass fields appear above the password fields.
 * submit validates the input and puts the hashed password into a map. It then lets the
 * addRequestParams hook add to the map or stop the request, and finally sends the request built by
 * the createRequest hook.
 */
package com.belvaro.paylib.ui.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.pay.api.ISecurityService;
import com.belvaro.paylib.paylogic.PayContextHolder;
import com.belvaro.paylib.ui.ExtrasInfoActivity;
import com.belvaro.paylib.ui.utils.PayUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 设置支付密码：新密码输入两次，MD5后提交；成功后记下已设置支付密码并返回RESULT_OK
 */
@Route(path = "/pay/forget/set")
public class SetPayPasswdActivity extends ExtrasInfoActivity {

	public EditText passwordView;
	public EditText confirmView;
	public Button submitButton;

	@Override
	public String getTitleText() {
		return "设置支付密码";
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		super.doInitSubOnCreate(savedInstanceState, intent);
		onCreateForm();
		// Number-password input offers a numeric keyboard and masks the digits.
		int numberPassword = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
		passwordView = addEdit("请输入6位数字支付密码", numberPassword);
		confirmView = addEdit("请再次输入支付密码", numberPassword);
		submitButton = addButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/** 密码输入框之前的内容 */
	public void onCreateForm() {
	}

	public void submit() {
		String password = passwordView.getText().toString();
		// Exactly six digits are required: "12345" and "1234567" are rejected, "123456" passes.
		if (!checkInput(passwordView, false, "\\d{6}", "支付密码", password)) {
			return;
		}
		// The confirmation is compared exactly, without trimming; on a mismatch, focus moves to
		// the second field.
		if (!password.equals(confirmView.getText().toString())) {
			toast("两次输入的密码不一致");
			confirmView.requestFocus();
			return;
		}
		// Declared final because the anonymous service holder below reads it when the request is
		// built.
		final Map<String, String> params = new HashMap<String, String>();
		// Only the hashed form of the password enters the request map, under the key balancePwd.
		params.put("balancePwd", PayUtils.makeMD5Password(password));
		if (!addRequestParams(params)) {
			return;
		}
		HttpClient.sendRequest(this, new HttpServicesHolder<ISecurityService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(ISecurityService service) {
				return createRequest(service, params);
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp resp) {
				// Records on the application object that a balance password now exists, before the
				// screen closes with RESULT_OK.
				FkhApplicationHolder.getFkhApplication().setHasBalancePwd(true);
				toast("支付密码设置成功");
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/** 补充请求参数，参数不全时返回 false */
	public boolean addRequestParams(Map<String, String> params) {
		// The base form needs no extra fields, so it always lets the request go ahead.
		return true;
	}

	public Observable<BaseResp> createRequest(ISecurityService service, Map<String, String> params) {
		return service.setPassword(PayContextHolder.getUserId(), params);
	}
}
