/*
 * Eager singleton around PinyinHelper.
 */
package com.belvaro.driver.utils;

import com.belvaro.common.utils.pinyin.PinyinHelper;

/**
 * 汉字转拼音，用于城市列表按拼音过滤
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 把字符串转为不带分隔符的小写拼音，非汉字原样保留
	 */
	public String getSelling(String chs) {
		// Null input and a null helper result both give an empty string, so callers need no null
		// checks.
		if (chs == null) {
			return "";
		}
		String pinyin = PinyinHelper.getNoSpliterPinyinString(chs);
		return pinyin == null ? "" : pinyin.toLowerCase();
	}
}
