/*
 * Process-wide click throttle; every caller shares one last-click time.
 */
package com.belvaro.fkhfriendcircles.utils;

/**
 * 防止重复点击
 */
public class ClickKit {

	public static final long MIN_CLICK_INTERVAL = 500;
	private static long lastClickTime = 0;

	/**
	 * 距上次点击不到500毫秒时返回true，此次点击不执行
	 */
	public static synchronized boolean canNotExecute() {
		long now = System.currentTimeMillis();
		// A click goes through if the clock moved backwards, instead of blocking until it catches
		// up.
		if (now - lastClickTime < MIN_CLICK_INTERVAL && now >= lastClickTime) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
