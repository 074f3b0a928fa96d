/*
 * Converts between a user type plus id and the account text that joins them with an underscore. It
 * also names the user types.
 */
package com.tools.fkhimlib.helper;

import com.belvaro.agoralibrary.bean.FriendEntity;

/**
 * 即时通讯账号：由用户类型和用户ID组成，形如"1_10086"
 */
public class IMAccountUtils {

	public static final String SEPARATOR = "_";

	/** 即时通讯中的用户类型 */
	public static final int IM_USER_TYPE_DRIVER = 1;
	public static final int IM_USER_TYPE_SHIPPER = 2;
	public static final int IM_USER_TYPE_FREIGHT_DEPT = 3;

	public static String getUserName(int userType, long userId) {
		// For example, type 2 and id 10086 give "2_10086".
		return userType + SEPARATOR + userId;
	}

	/**
	 * 由账号解析出用户类型和ID；不是本应用的账号时返回null
	 */
	public static FriendEntity getUserFromName(String account) {
		if (account == null) {
			return null;
		}
		int index = account.indexOf(SEPARATOR);
		// Splits at the first underscore. A missing or leading separator returns null. "1_2_3"
		// also returns null, because "2_3" fails to parse as a long.
		if (index <= 0) {
			return null;
		}
		try {
			FriendEntity entity = new FriendEntity();
			entity.setFriendType(Integer.parseInt(account.substring(0, index)));
			entity.setFriendId(Long.parseLong(account.substring(index + 1)));
			return entity;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * 应用的用户类型（1 司机，2 货主，3 货运部）与即时通讯的用户类型一致
	 */
	public static int getImUserType(int userType) {
		return userType;
	}

	public static String getUserTypeName(int imUserType) {
		switch (imUserType) {
			case IM_USER_TYPE_DRIVER:
				return "司机";
			case IM_USER_TYPE_SHIPPER:
				return "货主";
			case IM_USER_TYPE_FREIGHT_DEPT:
				return "货运部";
			default:
				// Unknown types get the generic label.
				return "用户";
		}
	}
}
