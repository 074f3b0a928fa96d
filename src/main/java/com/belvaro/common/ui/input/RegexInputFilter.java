package com.belvaro.common.ui.input;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 按正则过滤每次输入（键入或粘贴）的内容：accept 为 true 时只接受匹配的输入，为 false 时拒绝匹配的输入。
 * 检查整个结果文本的见 RegexResultFilter。
 */
public class RegexInputFilter implements InputFilter {

	public final Pattern pattern;
	public final boolean accept;

	public RegexInputFilter(String regex, boolean accept) {
		this.pattern = Pattern.compile(regex, Pattern.DOTALL);
		this.accept = accept;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (end <= start) {
			// 删除不过滤
			return null;
		}
		boolean matches = pattern.matcher(source.subSequence(start, end)).matches();
		return matches == accept ? null : "";
	}
}
