/*
 * Exposes one shared instance whose single method creates a new custom KeyboardUtil bound to the
 * given activity and edit texts.
 */
package com.belvaro.common.utils;

import android.app.Activity;
import android.widget.EditText;

import com.obnotia.customkeyboard.KeyboardUtil;

/**
 * 创建安全键盘
 */
public class KeyBoardUtils {

    private static final KeyBoardUtils instance = new KeyBoardUtils();

    public static KeyBoardUtils getKeyBoardUtils() {
        return instance;
    }

    /**
     * 给一组输入框绑定同一个安全键盘
     */
    public KeyboardUtil initKeyBoardOne(Activity activity, EditText editText, EditText... editTexts) {
        // A new keyboard is built on each call; nothing is cached.
        return new KeyboardUtil(activity, editText, editTexts);
    }
}
