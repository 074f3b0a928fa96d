/*
 * An EditText that replaces the system soft keyboard with a plate keyboard made of Buttons and
 * attached to the bottom of the activity's content frame. init wires click and focus to
 * showKeyboardView and hideKeyboardView. Every button sends its label to onKey, which edits the
 * Editable and then calls refreshKeys. Which grid is built depends on isProvinceStage: the
 * province grid while the cursor is at position 0, and the letter and number grid after that.
 * provinceShown records the grid currently built, so buttons are rebuilt only when the stage
 * changes.
 */
package com.belvaro.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 车牌号输入框：用自带的车牌键盘输入。第一位是省份简称键盘，之后是字母数字键盘；
 * 字母统一大写，最多 MAX_LENGTH 位（新能源车牌 8 位）。
 */
public class InputCarNumberView extends EditText {

    /**
     * Once the text reaches 8 characters, new characters are refused in onKey, but delete still
     * works.
     */
    public static final int MAX_LENGTH = 8;
    public static final String KEY_DELETE = "删除";
    public static final String KEY_DONE = "完成";

    /**
     * KEY_DELETE and KEY_DONE are matched by string equality in onKey, so these button labels also
     * serve as key codes.
     */
    static final String[][] PROVINCE_KEYS = {
            {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘"},
            {"皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋"},
            {"蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁"},
            {"琼", KEY_DELETE, KEY_DONE}};
    static final String[][] LETTER_KEYS = {
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
            {"Q", "W", "E", "R", "T", "Y", "U", "P", "学", "挂"},
            {"A", "S", "D", "F", "G", "H", "J", "K", "L", "警"},
            {"Z", "X", "C", "V", "B", "N", "M", KEY_DELETE, KEY_DONE}};

    /**
     * Created on the first showKeyboardView, attached to the activity content once, and then
     * reused; hiding only changes its visibility.
     */
    private LinearLayout keyboardView;
    /**
     * Grid currently built: true means the province grid.
     */
    private boolean provinceShown;

    public InputCarNumberView(Context context) {
        super(context);
        setup();
    }

    public InputCarNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        // Keeps the system keyboard from opening on focus, so only the plate keyboard appears.
        setShowSoftInputOnFocus(false);
        setSingleLine(true);
    }

    /** 绑定到界面：点击或获得焦点时弹出车牌键盘 */
    public void init(final Activity activity) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboardView(activity);
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboardView(activity);
                } else {
                    hideKeyboardView(activity);
                }
            }
        });
    }

    /** 下一位是否输入省份简称 */
    public boolean isProvinceStage() {
        // A cursor at 0, or no cursor at all (-1), means the next character is a province: for
        // example empty text, or the cursor moved before the first character.
        return getSelectionEnd() <= 0;
    }

    /** 处理一个按键：删除、完成或输入一个字符 */
    public void onKey(String key) {
        Editable text = getText();
        if (KEY_DELETE.equals(key)) {
            // Delete removes the character before the cursor. With the cursor at 0 it falls back
            // to the end of the text, so with "京A123" and the cursor at 0 the final "3" is
            // removed.
            int end = getSelectionEnd() > 0 ? getSelectionEnd() : text.length();
            if (end > 0) {
                text.delete(end - 1, end);
            }
        } else if (KEY_DONE.equals(key)) {
            // Done hides the keyboard only when the view's context is an Activity. It returns
            // before refreshKeys because the text has not changed.
            if (getContext() instanceof Activity) {
                hideKeyboardView((Activity) getContext());
            }
            return;
        } else if (text.length() < MAX_LENGTH) {
            // Inserts at the cursor, or appends when there is none. Letters are stored in upper
            // case, so typing q stores "Q".
            int pos = getSelectionEnd() >= 0 ? getSelectionEnd() : text.length();
            text.insert(pos, key.toUpperCase());
        }
        // An edit can change the stage: inserting a province at 0 moves the cursor to 1, so the
        // letter grid replaces the province grid here.
        refreshKeys();
    }

    public void showKeyboardView(Activity activity) {
        if (activity == null) {
            return;
        }
        requestFocus();
        // Moving the cursor to the end makes the stage depend on the whole text, so empty text
        // opens the province grid and any other text opens the letter grid.
        setSelection(length());
        if (keyboardView == null) {
            keyboardView = new LinearLayout(activity);
            keyboardView.setOrientation(LinearLayout.VERTICAL);
            keyboardView.setBackgroundColor(Color.parseColor("#D1D5DB"));
            keyboardView.setClickable(true);
        }
        // Attached only when it has no parent. If the activity has no content frame, the method
        // returns without showing anything.
        if (keyboardView.getParent() == null) {
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // Sets the flag opposite to the current stage so refreshKeys cannot take its early return,
        // and the grid is rebuilt every time the keyboard is shown.
        provinceShown = !isProvinceStage();
        refreshKeys();
        keyboardView.setVisibility(VISIBLE);
    }

    public void hideKeyboardView(Activity activity) {
        if (keyboardView != null) {
            keyboardView.setVisibility(GONE);
        }
    }

    public boolean isKeyboardShown() {
        return keyboardView != null && keyboardView.getParent() != null && keyboardView.getVisibility() == VISIBLE;
    }

    private void refreshKeys() {
        if (keyboardView == null) {
            return;
        }
        boolean province = isProvinceStage();
        // Skips the rebuild when the stage has not changed and buttons already exist.
        if (province == provinceShown && keyboardView.getChildCount() > 0) {
            return;
        }
        provinceShown = province;
        keyboardView.removeAllViews();
        for (String[] row : province ? PROVINCE_KEYS : LETTER_KEYS) {
            LinearLayout line = new LinearLayout(getContext());
            line.setGravity(Gravity.CENTER);
            for (final String key : row) {
                Button button = new Button(getContext());
                button.setText(key);
                button.setAllCaps(false);
                button.setPadding(0, 0, 0, 0);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                // Labels longer than one character (delete, done) get weight 2 and all others get
                // 1. With zero base width, the last letter row splits its width into 7 + 2 + 2 =
                // 11 shares.
                float weight = key.length() > 1 ? 2 : 1;
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            }
            keyboardView.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
