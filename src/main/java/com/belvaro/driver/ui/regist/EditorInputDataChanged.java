/*
 * Lets a subclass act as a TextWatcher while implementing only afterTextChanged; the other two
 * callbacks do nothing.
 */
package com.belvaro.driver.ui.regist;

import android.text.TextWatcher;

/**
 * 输入框内容变化监听，只需实现afterTextChanged
 */
public abstract class EditorInputDataChanged implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
