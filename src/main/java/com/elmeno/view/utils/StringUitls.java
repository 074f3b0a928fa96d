/*
 * True only when the trimmed text is non-empty, so null, "" and "  " give false.
 */
package com.elmeno.view.utils;

/**
 * 字符串工具
 */
public class StringUitls {

	/** null、空串或只有空白时为空 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.trim().length() > 0;
	}
}
