/*
 * Resets run-time state on logout. It clears the location-prompt flag so the prompt can show again
 * after the next login, and it empties the waybill state cache.
 */
package com.belvaro.driver.cache;

import android.content.Context;

import com.belvaro.driver.config.Constants;
import com.belvaro.driver.utils.WaybillStateCache;

/**
 * 运行期缓存
 */
public class ConfigCache {

	/**
	 * 清除本次运行中缓存的状态（退出登录时调用）
	 */
	public static void cleanRunCache(Context context) {
		Constants.IS_SHOW_CURRENT_LOCATION = false;
		WaybillStateCache.clearn(context);
	}
}
