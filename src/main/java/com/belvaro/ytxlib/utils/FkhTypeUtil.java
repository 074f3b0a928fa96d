/*
 * Builds the chat user name for a user type and id by passing both to IMAccountUtils.getUserName.
 */
package com.belvaro.ytxlib.utils;

import com.tools.fkhimlib.helper.IMAccountUtils;

/**
 * 聊天账号
 */
public class FkhTypeUtil {

	/** 与即时通讯账号相同 */
	public static String buildUserName(int userType, long userId) {
		return IMAccountUtils.getUserName(userType, userId);
	}
}
