/*
 * Base activity for screens that use the custom secure keyboard. Subclasses call bindEditTexts to
 * attach it to their fields, and the Back key then closes an open keyboard instead of leaving the
 * page.
 */
package com.belvaro.driver.base;

import android.view.KeyEvent;
import android.widget.EditText;

import com.obnotia.customkeyboard.KeyboardUtil;
import com.obnotia.support.ui.activity.BaseActivity;
import com.belvaro.common.utils.KeyBoardUtils;

/**
 * 安全键盘基类，所用到使用安全键盘的页面应该继承该页面
 */
public abstract class SafeKeyBoardBaseCompatActivity extends BaseActivity {

    public KeyboardUtil keyboardUtil;


    public void bindEditTexts(EditText editText, EditText... editTexts) {
        keyboardUtil = KeyBoardUtils.getKeyBoardUtils().initKeyBoardOne(this, editText, editTexts);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the keyboard is showing. Before bindEditTexts runs,
        // keyboardUtil is null and Back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardUtil != null && keyboardUtil.isShow) {
            keyboardUtil.hideAllKeyBoard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
