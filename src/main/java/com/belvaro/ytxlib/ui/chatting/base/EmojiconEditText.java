/*
 * EditText that creates one BaseInputConnection on itself the first time it is asked, so callers
 * can send key events such as delete to the field.
 */
package com.belvaro.ytxlib.ui.chatting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * 可输入表情（Unicode表情字符）的输入框
 */
public class EmojiconEditText extends EditText {

	private InputConnection inputConnection;

	public EmojiconEditText(Context context) {
		super(context);
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 向输入框发送按键（如删除键）的连接
	 */
	public InputConnection getInputConnection() {
		if (inputConnection == null) {
			// With fullEditor true the connection edits this view's own text; it is created once
			// and reused.
			inputConnection = new BaseInputConnection(this, true);
		}
		return inputConnection;
	}
}
