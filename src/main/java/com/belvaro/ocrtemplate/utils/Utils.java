/*
 * Supplies the current user id as the recognition business id, or null when no application
 * instance is available.
 */
package com.belvaro.ocrtemplate.utils;

import com.belvaro.common.application.FkhApplicationHolder;

/**
 * 证件识别的业务号：当前用户
 */
public class Utils {

	public static Long getBusinessId() {
		return FkhApplicationHolder.getFkhApplication() == null ? null
				: FkhApplicationHolder.getFkhApplication().getUserId_2();
	}
}
