/*
 * Reuses the password form of SetPayPasswdActivity to reset a forgotten payment password.
 * onCreateForm places the account mobile, an SMS code field and a send button above the inherited
 * password fields. addRequestParams adds the code to the request map, and createRequest sends a
 * reset call instead of the plain set call. The code itself is requested through sendSmsCode.
 */
package com.belvaro.paylib.ui.security;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.pay.api.ISecurityService;
import com.belvaro.paylib.entity.response.SysSMSCodeResp;
import com.belvaro.paylib.paylogic.PayContextHolder;
import com.belvaro.paylib.service.api.IGetSMSCodeService;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 找回支付密码：向账户手机发送验证码，凭验证码设置新的支付密码
 */
@Route(path = "/pay/forget/password")
public class ForgetPayPwdActivity extends SetPayPasswdActivity {

	/** 短信验证码类型：找回支付密码 */
	public static final long SMS_TYPE_FIND_PAY_PASSWORD = 2L;

	public EditText smsCodeView;
	public Button sendCodeButton;

	@Override
	public String getTitleText() {
		return "找回支付密码";
	}

	@Override
	public void onCreateForm() {
		addLine("手机号：" + PayContextHolder.getMobile(), 16);
		smsCodeView = addEdit("请输入短信验证码", InputType.TYPE_CLASS_NUMBER);
		sendCodeButton = addButton("获取验证码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSmsCode();
			}
		});
	}

	public void sendSmsCode() {
		HttpClient.sendRequest(this, new HttpServicesHolder<IGetSMSCodeService, SysSMSCodeResp>() {
			@Override
			public Observable<SysSMSCodeResp> getHttpObservable(IGetSMSCodeService service) {
				// The type constant selects a find-payment-password code; the third argument is
				// passed as null.
				return service.getSMSCodeService(PayContextHolder.getUserId(), SMS_TYPE_FIND_PAY_PASSWORD, null);
			}
		}, new BaseHttpObserver<SysSMSCodeResp>() {
			@Override
			public void handleResultOkResp(SysSMSCodeResp resp) {
				// The toast shows the number returned by the server, not the one displayed in the
				// form.
				toast("验证码已发送至" + resp.getUserMobileNo());
			}
		});
	}

	@Override
	public boolean addRequestParams(Map<String, String> params) {
		String smsCode = smsCodeView.getText().toString();
		// The untrimmed text is checked but the trimmed text is sent; returning false stops submit
		// before any request is made.
		if (!checkInput(smsCodeView, false, 0, 0, "短信验证码", smsCode)) {
			return false;
		}
		params.put("smsCode", smsCode.trim());
		return true;
	}

	@Override
	public Observable<BaseResp> createRequest(ISecurityService service, Map<String, String> params) {
		// Receives the same params map as the plain set call, now holding both balancePwd and
		// smsCode.
		return service.resetPassword(PayContextHolder.getUserId(), PayContextHolder.findPwdUserType(), params);
	}
}
