/*
 * Maps a push message type and its process state to the title of the message detail page.
 */
package com.belvaro.message.ui;

import com.belvaro.message.constant.PushMsgType;

/**
 * 消息标题
 */
public class MessageHelper {

	/**
	 * 按消息类型给出消息详情页的标题；已处理的货源消息加上处理结果
	 */
	public static String buildMessageTitle(int msgType, int isProcess) {
		String title;
		// Branches are checked in order, so 0, 1 and any negative type get the system title. This
		// includes the -1 that MsgListFragment sends for a missing type.
		if (msgType <= 1) {
			title = "系统消息";
		} else if (msgType == 16) {
			title = "空车货源消息";
		} else if (msgType == 50) {
			title = "保单消息";
		} else if (msgType == 60 || msgType == 61 || msgType == 62 || msgType == 64 || msgType == 72 || msgType == 81
				|| msgType == 134 || msgType == 135 || msgType == 144 || msgType == 145) {
			title = "支付消息";
		} else if (PushMsgType.isElectricFenceMessage(msgType)) {
			title = "电子围栏消息";
		} else if (msgType == 99) {
			title = "客服消息";
		} else {
			// Fallback for every unmatched type. For example, type 22 with isProcess 1 gives
			// 货源消息[已接受], while payment types ignore isProcess.
			title = "货源消息";
			if (isProcess == 1) {
				title += "[已接受]";
			} else if (isProcess == 2) {
				title += "[已拒绝]";
			}
		}
		return title;
	}
}
