/*
 * Handles the reply to MyMessageActivity's clear-all request. A PASS_OK BaseResp empties the
 * activity's shared messageResp, refreshes its adapter and disables the clear button, which has
 * nothing left to clear. Other result codes go to handleExcptionResult, and an unparsable reply
 * shows an error toast.
 */
package com.belvaro.fkhfriendcircles.ui;

import android.os.Message;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.JSONUtil;
import com.belvaro.common.utils.ToastUtil;

public class DeleteAllMessageHandler extends CommonAbstractBaseActivity.DefaultNetResultHandler {
	private final MyMessageActivity activity;
	
	
	public DeleteAllMessageHandler(MyMessageActivity activity) {
		// The base handler is an inner class, so the activity is passed in as its enclosing
		// instance.
		activity.super();
		this.activity = activity;
	}

	@Override
	public void onRecivedResultData(Message msg) {
		BaseResp baseResp = JSONUtil.getTemplateResult((String) msg.obj,
				BaseResp.class);
		if (null != baseResp) {
			if (baseResp.getRescode() == ResultCode.PASS_OK.getId()) {
				MyMessageActivity.showToast(activity, "清空消息成功");
				activity.messageResp.clean();
				activity.adapter.notifyDataSetChanged();
				activity.topRightButton.setEnabled(false);
			} else {
				handleExcptionResult(baseResp);
			}
		} else {
			ToastUtil.showMessage("未知错误");
		}
	}
}
