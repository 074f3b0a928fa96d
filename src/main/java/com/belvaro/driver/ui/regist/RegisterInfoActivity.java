/*
 * Runs the driver sign-up form, which takes a phone number, an image captcha answer, an SMS code,
 * a password and an agreement checkbox. onCreate makes one random machineCode, which is then sent
 * with the captcha fetch, the SMS request and the registration, all issued through
 * RegisterDriverPre, which calls back getCodeSuccess and registerSuccess. Text watchers and the
 * checkbox enable the get-code and register buttons only when their inputs are filled, and a
 * 60-second timer blocks repeated SMS requests. On submit the form is validated, the password is
 * hashed with MD5, and the fields are sent as a RegisterBean.
 */
package com.belvaro.driver.ui.regist;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.base.SafeKeyBoardBaseActivity;
import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.utils.PasswordCheckUtil;
import com.belvaro.common.utils.ResourceUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.appUtils.AndroidUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.edit.PasswordInputEditText;
import com.belvaro.common.views.textviews.TextWatcherImpl;
import com.belvaro.config.domain.AppConfig;
import com.belvaro.config.domain.SingleAppConfigResp;
import com.belvaro.config.service.ConfigModel;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.LoginActivity;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;
import com.elmeno.view.annotation.event.OnCompoundButtonCheckedChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterInfoActivity extends SafeKeyBoardBaseActivity {
	@ViewResource("phoneNum")
	public EditText phoneEdit;
	@ViewResource("et_captcha")
	public EditText captchaEdit;
	@ViewResource("validateCodeEd")
	public EditText validateCodeEdit;
	@ViewResource("passwordEd")
	public PasswordInputEditText passwordEdit;
	@ViewResource("getCode")
	public Button getCodeButton;
	@ViewResource("tv_pd_strong")
	public TextView passwordStrongText;
	@ViewResource("pd_strong")
	public View passwordStrongView;
	@ViewResource("ch_checkbox")
	public CheckBox agreeCheckBox;
	@ViewResource("tv_read")
	public TextView agreementText;
	@ViewResource("iv_captcha")
	public ImageView iv_captcha;
	/**
	 * 注册按钮
	 */
	@ViewResource("btn_register")
	public View registerButton;
	/**
	 * Created in onCreate after view injection, because its callbacks touch injected views such as
	 * iv_captcha.
	 */
	public RegisterDriverPre driverPre;
	/**
	 * True from a successful SMS request until the countdown finishes; while it is set,
	 * updateGetCodeButton keeps the get-code button disabled.
	 */
	public boolean counting;
	public int passwordScore = 0;
	/**
	 * Records whether the fields passed the rules in updateSubmitButton; the checkbox handler
	 * reads it to decide whether checking the box may enable the register button.
	 */
	public boolean canSubmit = false;
	/**
	 * Generated once per onCreate, so the captcha, SMS and registration requests all carry the
	 * same value, including captcha refreshes.
	 */
	public String machineCode;

	private void setListener() {
		iv_captcha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				driverPre.getCaptcha(machineCode);
			}
		});

		// Phone and captcha changes affect both buttons, while the SMS code field below only
		// affects the register button.
		phoneEdit.addTextChangedListener(new EditorInputDataChanged() {
			@Override
			public void afterTextChanged(Editable editable) {
				updateGetCodeButton();
				updateSubmitButton();
			}
		});

		captchaEdit.addTextChangedListener(new EditorInputDataChanged() {
			@Override
			public void afterTextChanged(Editable editable) {
				updateGetCodeButton();
				updateSubmitButton();
			}
		});

		validateCodeEdit.addTextChangedListener(new EditorInputDataChanged() {
			@Override
			public void afterTextChanged(Editable editable) {
				updateSubmitButton();
			}
		});

		passwordEdit.addTextChangedListener(new TextWatcherImpl() {
			@Override
			public void afterTextChanged(Editable editable) {
				super.afterTextChanged(editable);
				String pd = editable.toString();
				// Empty text goes to the else branch, which clears the label and collapses the
				// strength bar to width 0.
				if (!TextUtils.isEmpty(pd)) {
					passwordEdit.showImage();
					passwordScore = PasswordCheckUtil.computePasswordStrongScore(pd);
					driverPre.showPasswordStrong(passwordStrongView, passwordStrongText, passwordScore, TextUtils.isEmpty(pd));
				} else {
					passwordStrongText.setText("");
					ViewUtil.setWidth(passwordStrongView, 0, true);
					passwordEdit.hidImage();
				}
				updateSubmitButton();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Strips every space and writes the text back. setText runs this watcher again,
				// but the new text has no space, so it stops there. For example, typing a space
				// after "ab" gives start 2, the text becomes "ab" and the cursor goes to 2.
				if (s != null && s.toString().contains(" ")) {
					String[] stringList = s.toString().split(" ");
					StringBuffer stringBuffer = new StringBuffer();
					for (int i = 0; i < stringList.length; i++) {
						stringBuffer.append(stringList[i]);
					}
					passwordEdit.setText(stringBuffer.toString());
					passwordEdit.setSelection(start);
				}
			}
		});

	}

	private void initView() {
		// The pattern requires the text to start with a letter or digit.
		captchaEdit.setFilters(new InputFilter[]{new RegexInputFilter("^([A-Za-z0-9].*)$", true)});
		SpannableString spanableInfo = new SpannableString("注册即代表已阅读并同意使用条款和隐私政策");
		// Span bounds come from single-character searches. In this 20-character text the first
		// span covers 11 to 15 and the second covers 16 to 20, and each end is one past the last
		// character of the phrase.
		int index1 = spanableInfo.toString().indexOf("使");
		int index2 = spanableInfo.toString().indexOf("款") + 1;
		int index3 = spanableInfo.toString().indexOf("隐");
		int index4 = spanableInfo.toString().indexOf("策") + 1;
		spanableInfo.setSpan(new ClickableSpan() {

			@Override
			public void onClick(@NonNull View widget) {
				// Loads the agreement from the cached config key USER_AGREEMENT_FKH on the io
				// scheduler and shows it as HTML on the main thread; a null AppConfig shows a
				// toast instead.
				ConfigModel.getCachedSingleAppConfigResp("USER_AGREEMENT_FKH").subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseHttpObserver<SingleAppConfigResp>() {
							@Override
							public void handleResultOkResp(SingleAppConfigResp singleAppConfigResp) {
								super.handleResultOkResp(singleAppConfigResp);
								AppConfig appConfig = singleAppConfigResp.getAppConfig();
								if (appConfig != null) {
									AndroidUtil.showHtml(getActivity(), appConfig.getConfigValue());
								} else {
									ToastUtil.showMessage("网络异常获取用户协议失败");
								}
							}
						});
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				ds.setColor(ResourceUtil.getColor(context, R.color.title_text_color));
				ds.setUnderlineText(false);    //取消超链接
			}
		}, index1, index2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		spanableInfo.setSpan(new ClickableSpan() {

			@Override
			public void onClick(@NonNull View widget) {
				// Same flow as the agreement link, reading PRIVACY_POLICY_FKH, with the same toast
				// text when the config is missing.
				ConfigModel.getCachedSingleAppConfigResp("PRIVACY_POLICY_FKH").
						subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseHttpObserver<SingleAppConfigResp>() {
							@Override
							public void handleResultOkResp(SingleAppConfigResp singleAppConfigResp) {
								AppConfig appConfig = singleAppConfigResp.getAppConfig();
								if (appConfig != null) {
									AndroidUtil.showHtml(getActivity(), appConfig.getConfigValue());
								} else {
									ToastUtil.showMessage("网络异常获取用户协议失败");
								}
							}
						});

			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				ds.setColor(ResourceUtil.getColor(context, R.color.title_text_color));
				ds.setUnderlineText(false);    //取消超链接
			}
		}, index3, index4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		agreementText.setHighlightColor(ResourceUtil.getColor(context, R.color.translate));
		// LinkMovementMethod is needed so that taps on the ClickableSpans reach their onClick.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreementText.setText(spanableInfo);
	}

	private void updateGetCodeButton() {
		String phone = ViewUtil.getText(phoneEdit);
		String captcha = ViewUtil.getText(captchaEdit);

		// Needs a phone number, a captcha answer and no running countdown; the phone length is
		// checked later in btn_freshCode.
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(captcha) && !counting) {
			getCodeButton.setEnabled(true);
		} else {
			getCodeButton.setEnabled(false);
		}
	}

	private void updateSubmitButton() {
		String phone = ViewUtil.getText(phoneEdit);
		String captcha = ViewUtil.getText(captchaEdit);
		String validateCode = ViewUtil.getText(validateCodeEdit);
		String password = ViewUtil.getText(passwordEdit);
		// Requires all four fields and a password of at least 8 characters. If these pass while
		// the box is unchecked, the button state is left as it was, and ch_checkbox uses canSubmit
		// later.
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(validateCode)
				&& !TextUtils.isEmpty(password) && password.length() >= 8) {
			canSubmit = true;
			if (agreeCheckBox.isChecked()) {
				registerButton.setEnabled(true);
			}
		} else {
			canSubmit = false;
			registerButton.setEnabled(false);
		}
	}

	/**
	 * Returns the first error in the order phone, captcha, SMS code, password, or an empty string
	 * when all pass. For example, a 5-digit SMS code returns the SMS message even if the password
	 * is also rejected.
	 */
	private String validateForm() {
		String phone = ViewUtil.getText(phoneEdit);
		String captcha = ViewUtil.getText(captchaEdit);
		String validateCode = ViewUtil.getText(validateCodeEdit);
		String password = ViewUtil.getText(passwordEdit);
		if (!driverPre.isPhoneSuccess(phone)) {
			return driverPre.getErrorPhoneData();
		}
		if (TextUtils.isEmpty(captcha)) {
			return "请输入答案";
		}
		if (TextUtils.isEmpty(validateCode) || validateCode.length() < 6) {
			return "请输入正确的短信验证码";
		}
		// The password rules depend on the app type, and an empty result means the password is
		// accepted.
		String passwordErrorString = PasswordCheckUtil.checkPwdInputData(app.getAppType(), password);
		if (!TextUtils.isEmpty(passwordErrorString)) {
			return passwordErrorString;
		}
		return "";
	}

	private void showErrorDialog(String error) {
		DialogUtils.showDefaultHintCustomDialog(this, error);
	}

	/**
	 * Checks the phone length and a non-empty captcha answer before requesting the code; the
	 * countdown only starts once the request succeeds.
	 */
	@OnClickEvent("getCode")
	public void btn_freshCode(View v) {
		if (RepeatClickUtils.check()) {
			return;
		}
		String answer = captchaEdit.getText().toString();
		String tel = ViewUtil.getText(phoneEdit);
		boolean isRight = driverPre.isPhoneSuccess(tel);
		if (!isRight) {
			showErrorDialog(driverPre.getErrorPhoneData());
			return;
		}
		if (TextUtils.isEmpty(answer)) {
			showErrorDialog("请输入正确的图片验证码");
			return;
		}
		driverPre.getSMSCode(answer, tel, machineCode);
	}

	@OnClickEvent("btn_register")
	public void btn_register(View v) {
		// The enable rules only check that fields are filled, so phone length and SMS code length
		// are checked here.
		String errorString = validateForm();
		if (!TextUtils.isEmpty(errorString)) {
			showErrorDialog(errorString);
			return;
		}
		String phoneNum = ViewUtil.getText(phoneEdit);
		String codeString = ViewUtil.getText(captchaEdit);
		String validateCode = ViewUtil.getText(validateCodeEdit);
		String passwrod1 = ViewUtil.getText(passwordEdit);
		// Only the MD5 of the password goes into the bean.
		String passworMD5 = PayUtils.makeMD5Password(passwrod1);
		RegisterBean bean = new RegisterBean();
		bean.setMobile(phoneNum);
		// The captcha answer is sent as the dynamic code.
		bean.setDynamicCode(codeString);
		bean.setPassword(passworMD5);
		bean.setSmsCode(validateCode);
		bean.setMachineCode(machineCode);
		driverPre.register(bean);
	}

	@OnCompoundButtonCheckedChangeEvent("ch_checkbox")
	public void ch_checkbox(CompoundButton ellipsizedRecord, boolean isChecked) {
		// Checking the box enables register only if canSubmit was set by the last field change;
		// unchecking it always disables the button.
		if (isChecked) {
			registerButton.setEnabled(canSubmit);
		} else {
			registerButton.setEnabled(false);
		}
	}

	public void getCodeSuccess() {
		counting = true;
		countDownTimer.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any activity launched from here that returns RESULT_OK also closes this form.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// machineCode must exist before getCaptcha below, which sends it.
		machineCode = StringUtils.getUUID();
		setContentView(R.layout.activity_register_info);
		// Views are injected before the presenter, initView and setListener are set up, since all
		// of them use the fields.
		ViewInjector.inject(this);
		driverPre = new RegisterDriverPre(this);
		initView();
		phoneEdit.setFilters(RegexFilters.phoneInputFilter); //输入的电话号码规则
		passwordEdit.hidImage();
		setListener();
		driverPre.getCaptcha(machineCode);
		bindEditTexts(passwordEdit, phoneEdit, captchaEdit, validateCodeEdit);
	}

	public void registerSuccess() {
		ToastUtil.showMessage("注册成功");
		// Opens the login screen, then reports RESULT_OK to the activity that started this one
		// before finishing.
		ActivityUtils.gotoModel(this, LoginActivity.class, null);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Runs for 60 seconds with one tick per second; each tick keeps the button disabled and shows
	 * the seconds left, for example 45 when 45000 ms remain.
	 */
	public CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {

		@Override
		public void onTick(long arg0) {
			getCodeButton.setEnabled(false);
			getCodeButton.setText("已发送" + (arg0 / 1000));
		}

		@Override
		public void onFinish() {
			// counting is cleared before updateGetCodeButton so the button can be enabled again if
			// the phone and captcha are still filled.
			counting = false;
			updateGetCodeButton();
			getCodeButton.setText("获取验证码");
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelCountDown();
	}

	/**
	 * Cancelling on destroy stops ticks from updating a finished activity, and nulling the field
	 * makes a second call do nothing.
	 */
	private void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
}
