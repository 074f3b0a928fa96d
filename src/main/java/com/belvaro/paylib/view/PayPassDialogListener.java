/*
 * Callbacks through which PayPassDialog reports each step of its password and SMS code flow.
 */
package com.belvaro.paylib.view;

/**
 * 支付密码框的回调：输入密码、输入短信验证码、重发验证码、取消
 */
public interface PayPassDialogListener {

	void onPass(PayPassDialog dialog, String pass);

	void onIdentifyCode(PayPassDialog dialog, String identifyCode);

	void onReSendIdentifyCode(PayPassDialog dialog);

	void onCancle(PayPassDialog dialog);
}
