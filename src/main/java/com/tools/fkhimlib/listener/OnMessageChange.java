/*
 * Callback with no arguments, fired when locally stored messages change.
 */
package com.tools.fkhimlib.listener;

/**
 * 本地消息数据变化的监听
 */
public interface OnMessageChange {
	void onMessageChange();
}
