/*
 * Merges one page of read messages into MyMessageActivity's shared messageResp. It first undoes
 * what loadPage did: it re-enables the pull gestures and stops the refresh and load-more
 * indicators. It then parses the reply. On PASS_OK the page is appended, and the clear button is
 * enabled only if messages remain.
 */
package com.belvaro.fkhfriendcircles.ui;

import android.os.Message;

import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.fkhfriendcircles.bean.resp.MessageResp;
import com.belvaro.fkhfriendcircles.builder.EntityBuilder;

public class MessageListHandler extends CommonAbstractBaseActivity.DefaultNetResultHandler {
	private final MyMessageActivity activity;
	
	
	public MessageListHandler(MyMessageActivity activity) {
		// Same enclosing-instance call as the other result handler.
		activity.super();
		this.activity = activity;
	}

	@Override
	public void onRecivedResultData(Message msg) {
		activity.listView.setPullRefreshEnable(true);
		activity.listView.setPullLoadEnable(true);
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.listView.setRefreshTime(DateTimeUtils.getLongDateTime());
		MessageResp messageResp = EntityBuilder.getMessageResp((String) msg.obj);
		if (null != messageResp) {
			if (messageResp.getRescode() == ResultCode.PASS_OK.getId()) {
				// The activity decides from the reply's page info whether this page replaces the
				// accumulated list or extends it.
				if (activity.shouldCleanListPageInfo(messageResp.getPageinfo())) {
					activity.messageResp.clean();
				}
				activity.messageResp.addAll(messageResp);
				activity.messageResp.setPageinfo(messageResp.getPageinfo());
				activity.adapter.notifyDataSetChanged();
				if (activity.messageResp.getMessages().isEmpty()) {
					activity.topRightButton.setEnabled(false);
				} else {
					activity.topRightButton.setEnabled(true);
				}
			} else if (messageResp.getRescode() == ResultCode.NO_DATA.getId()) {
				// With no data, earlier rows are dropped only when msg.what is 1; otherwise the
				// list stays as it was.
				if (msg.what == 1) {
					activity.messageResp.clean();
				}
				activity.adapter.notifyDataSetChanged();
			} else {
				handleExcptionResult(messageResp);
			}
		} else {
			ToastUtil.showMessage("未知错误");
		}
	}
}
