/*
 * Maps status and type numbers to display text. A number outside an array's range gets that
 * array's first entry; for example, status 5 gives 待处理.
 */
package com.belvaro.feedback.utils;

/**
 * 反馈状态和类型的文字
 */
public class FeedBackUtils {

	public static final String[] STATUS_DESC = {"待处理", "处理中", "已处理"};
	public static final String[] FEEDBACK_TYPES = {"其他", "功能建议", "问题反馈", "投诉", "举报"};

	public static String getStatusDesc(int status) {
		return status >= 0 && status < STATUS_DESC.length ? STATUS_DESC[status] : STATUS_DESC[0];
	}

	public static String getFeedBackTypes(int type) {
		return type >= 0 && type < FEEDBACK_TYPES.length ? FEEDBACK_TYPES[type] : FEEDBACK_TYPES[0];
	}
}
