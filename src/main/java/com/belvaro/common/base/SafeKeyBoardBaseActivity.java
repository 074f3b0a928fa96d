/*
 * Base activity that ties EditTexts to the secure keyboard and lets the back key close that
 * keyboard before the page itself handles back.
 */
package com.belvaro.common.base;

import android.view.KeyEvent;
import android.widget.EditText;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.KeyBoardUtils;
import com.obnotia.customkeyboard.KeyboardUtil;

/**
 * 安全键盘基类，使用安全键盘输入的页面继承该页面
 */
public abstract class SafeKeyBoardBaseActivity extends CommonAbstractBaseActivity {

	public KeyboardUtil keyboardUtil;

	/** 每次调用替换 keyboardUtil，返回键只处理最后绑定的一组 */
	public void bindEditTexts(EditText editText, EditText... editTexts) {
		keyboardUtil = KeyBoardUtils.getKeyBoardUtils().initKeyBoardOne(this, editText, editTexts);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 安全键盘显示时，返回键只收起键盘
		if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil != null && keyboardUtil.isShow) {
			keyboardUtil.hideAllKeyBoard();
			// Returning true consumes the key, so the activity does not also finish; with no
			// keyboard bound or none showing, back behaves normally.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
