package com.belvaro.common.ui.input;

import com.belvaro.common.filters.RegexInputFilter;

/**
 * 输入后的整个文本须匹配正则，否则这次输入无效（如金额 "^[\\d]{1,9}([.][\\d]{0,2})?$"）。
 */
public class RegexResultFilter extends RegexInputFilter {

	public RegexResultFilter(String regex) {
		super(regex, true);
	}
}
