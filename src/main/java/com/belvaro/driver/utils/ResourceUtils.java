package com.belvaro.driver.utils;

import com.belvaro.common.application.FKHEngine;

public class ResourceUtils {
	/**
	 * 根据资源ID获取字符串
	 * @param resId 资源ID
	 * @return 字符串
	 */
	public static final String getString(int resId) {
		// FKHEngine.mContext must be set before the first call.
		return FKHEngine.mContext.getResources().getString(resId);
	}
}
