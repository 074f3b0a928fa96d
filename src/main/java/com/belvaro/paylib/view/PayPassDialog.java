/*
 * Builds a payment-password dialog in code from a Builder and drives a two-step flow. When the
 * typed text reaches PASSWORD_LENGTH digits, the dialog calls onPass on PayPassDialogListener and
 * then onInputDone on OnInputDoneListener. The caller then either reports a wrong password with
 * setError or calls showIdentifyDialog, which swaps the password field for an SMS code row with
 * resend and confirm buttons. Resend and confirm show the loading spinner before calling the
 * listener; setError and showIdentifyDialog hide it. keepData holds values between steps, and
 * cancelling notifies both listeners.
 */
package com.belvaro.paylib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码输入框。输满6位密码后回调；需要短信验证时切换为验证码输入。
 */
public class PayPassDialog extends Dialog {

	public static final int PASSWORD_LENGTH = 6;

	/**
	 * Kept after construction because showIdentifyDialog reads identifyMessage from it.
	 */
	private final Builder builder;
	private final Map<String, String> keptData = new HashMap<String, String>();
	private OnInputDoneListener onInputDoneListener;
	/**
	 * Set apart from the Builder and may stay null, in which case each call to it is skipped.
	 */
	private PayPassDialogListener payPassDialogListener;

	private TextView titleView;
	private TextView messageView;
	private EditText passwordEdit;
	private TextView errorView;
	private ProgressBar loadingView;
	private LinearLayout identifyLayout;
	private EditText identifyEdit;
	/**
	 * Decides whether setError clears the code field or the password field; showIdentifyDialog
	 * sets it to true.
	 */
	private boolean identifyMode = false;

	public interface OnInputDoneListener {
		void onInputDone(PayPassDialog dialog, String password);

		void onCancel(PayPassDialog dialog);
	}

	public PayPassDialog(Builder builder) {
		super(builder.context);
		this.builder = builder;
		// Copied out of the builder so setPasswordInputListener can replace it later without
		// changing the builder.
		this.onInputDoneListener = builder.onInputDoneListener;
		initViews();
	}

	/**
	 * 默认的提现密码框
	 */
	public static Builder defaultPassDialogBuilder(Activity activity, double money) {
		// The amount is shown with two decimals, so 12.5 becomes "12.50", followed by the yuan
		// suffix.
		return new Builder(activity).passTitle("请输入支付密码").passMessage("提现")
				.passMoney(String.format("%.2f", money)).passMoneySuffix("元");
	}

	private void initViews() {
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(40, 30, 40, 30);
		root.setBackgroundColor(Color.WHITE);

		titleView = addText(root, builder.title, 18, Color.BLACK);
		messageView = addText(root, builder.message, 14, Color.DKGRAY);
		// An icon of 0 means none; any other resource id is drawn to the left of the message.
		if (builder.messageIcon != 0) {
			messageView.setCompoundDrawablesWithIntrinsicBounds(builder.messageIcon, 0, 0, 0);
		}
		// The amount row is added only when a money string was given; a null suffix adds nothing.
		if (builder.money != null) {
			addText(root, builder.money + (builder.moneySuffix == null ? "" : builder.moneySuffix), 24, Color.BLACK);
		}

		passwordEdit = new EditText(context);
		passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter blocks a seventh digit, so the text length never passes 6.
		passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
		passwordEdit.setHint("6位支付密码");
		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires each time the text reaches exactly 6 characters, including after a digit
				// is deleted and retyped. When setError clears the field, the length is 0, so it
				// does not fire.
				if (s.length() == PASSWORD_LENGTH) {
					onPasswordInput(s.toString());
				}
			}
		});
		root.addView(passwordEdit);

		identifyLayout = new LinearLayout(context);
		identifyLayout.setOrientation(LinearLayout.HORIZONTAL);
		identifyEdit = new EditText(context);
		identifyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		identifyEdit.setHint("短信验证码");
		// Zero width with weight 1 lets the code field take the space left beside the two buttons.
		identifyLayout.addView(identifyEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button resend = new Button(context);
		resend.setText("重新发送");
		resend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a PayPassDialogListener, the resend button does nothing, not even show
				// the spinner.
				if (payPassDialogListener != null) {
					showLoading();
					payPassDialogListener.onReSendIdentifyCode(PayPassDialog.this);
				}
			}
		});
		identifyLayout.addView(resend);
		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = identifyEdit.getText().toString().trim();
				// An empty or blank code is reported through setError, which also clears the code
				// field, and no callback runs.
				if (TextUtils.isEmpty(code)) {
					setError("请输入验证码");
					return;
				}
				if (payPassDialogListener != null) {
					showLoading();
					payPassDialogListener.onIdentifyCode(PayPassDialog.this, code);
				}
			}
		});
		identifyLayout.addView(confirm);
		// Stays hidden until showIdentifyDialog switches the dialog into code mode.
		identifyLayout.setVisibility(View.GONE);
		root.addView(identifyLayout);

		errorView = addText(root, null, 12, Color.RED);
		errorView.setVisibility(View.GONE);
		loadingView = new ProgressBar(context);
		loadingView.setVisibility(View.GONE);
		root.addView(loadingView);

		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() triggers the cancel listener below, so this button and the back key
				// notify the same callbacks.
				cancel();
			}
		});
		root.addView(cancel);
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(android.content.DialogInterface dialog) {
				// Both listeners hear about the cancel, PayPassDialogListener first.
				if (payPassDialogListener != null) {
					payPassDialogListener.onCancle(PayPassDialog.this);
				}
				if (onInputDoneListener != null) {
					onInputDoneListener.onCancel(PayPassDialog.this);
				}
			}
		});
		setContentView(root);
	}

	private TextView addText(LinearLayout root, String text, int sp, int color) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextSize(sp);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		root.addView(view);
		return view;
	}

	private void onPasswordInput(String password) {
		errorView.setVisibility(View.GONE);
		// PayPassDialogListener is called before OnInputDoneListener, and both receive the raw
		// 6-digit text.
		if (payPassDialogListener != null) {
			payPassDialogListener.onPass(this, password);
		}
		if (onInputDoneListener != null) {
			onInputDoneListener.onInputDone(this, password);
		}
	}

	public OnInputDoneListener getOnPasswordInputDoneListener() {
		return onInputDoneListener;
	}

	public void setPasswordInputListener(OnInputDoneListener listener) {
		this.onInputDoneListener = listener;
	}

	public void setPayPassDialogListener(PayPassDialogListener listener) {
		this.payPassDialogListener = listener;
	}

	/** 保存流程中需要的数据，如已输入的支付密码 */
	public void keepData(String key, String value) {
		// Values last only as long as this dialog object, and a repeated key replaces the earlier
		// value.
		keptData.put(key, value);
	}

	public String getData(String key) {
		return keptData.get(key);
	}

	/** 密码错误时清空输入并显示错误 */
	public void setError(String error) {
		hideLoading();
		errorView.setText(error);
		errorView.setVisibility(View.VISIBLE);
		// Clears whichever field is active so the user can retype; clearing the password field
		// does not fire the 6-digit callback again.
		if (identifyMode) {
			identifyEdit.setText("");
		} else {
			passwordEdit.setText("");
		}
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	public void showIdentifyDialog() {
		// Falls back to a default text when the builder was given no identifyMessage.
		showIdentifyDialog("请输入验证码", builder.identifyMessage == null ? "验证码已发送至您的手机" : builder.identifyMessage);
	}

	public void showIdentifyDialog(String message) {
		showIdentifyDialog("请输入验证码", message);
	}

	/** 切换为短信验证码输入 */
	public void showIdentifyDialog(String title, String message) {
		identifyMode = true;
		hideLoading();
		titleView.setText(title);
		messageView.setText(message);
		passwordEdit.setVisibility(View.GONE);
		identifyLayout.setVisibility(View.VISIBLE);
		// Shows the dialog if it is not yet visible, so this call can also open it directly in
		// code mode.
		if (!isShowing()) {
			show();
		}
	}

	/**
	 * Each setter stores one value and returns the same builder for chaining; build creates a new
	 * dialog from the current values each time it is called.
	 */
	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private int messageIcon;
		private String money;
		private String moneySuffix;
		private String identifyMessage;
		private OnInputDoneListener onInputDoneListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		public Builder passTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder passMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder passMessageIcon(int messageIcon) {
			this.messageIcon = messageIcon;
			return this;
		}

		public Builder passMoney(String money) {
			this.money = money;
			return this;
		}

		public Builder passMoneySuffix(String moneySuffix) {
			this.moneySuffix = moneySuffix;
			return this;
		}

		/** 短信验证时的提示 */
		public Builder identifyMessage(String identifyMessage) {
			this.identifyMessage = identifyMessage;
			return this;
		}

		public Builder setPasswordInputListener(OnInputDoneListener listener) {
			this.onInputDoneListener = listener;
			return this;
		}

		public PayPassDialog build() {
			return new PayPassDialog(this);
		}
	}
}
