/*
 * Replaces the system input method with an in-app numeric pad for the given fields. A bound field
 * opens the pad on focus or click; showKeyBoard records it as the target and attaches a lazily
 * built view once to the bottom of the activity's content frame, and onKey edits the target's text
 * at its selection. All bound fields share one pad view and one current target, so keys always go
 * to the field shown last.
 */
package com.obnotia.customkeyboard;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 安全键盘：绑定的输入框不弹系统输入法，获得焦点或点击时在界面底部显示自带的数字键盘
 * （按键顺序固定，不经过第三方输入法）。
 */
public class KeyboardUtil {

    /**
     * Button labels double as the key codes onKey compares against, so changing a label changes
     * which key deletes or closes.
     */
    public static final String KEY_DELETE = "删除";
    public static final String KEY_DONE = "完成";
    /**
     * Rows from top to bottom; buildKeyboard lays each inner array out as one row of equal-width
     * buttons.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {KEY_DONE, "0", KEY_DELETE}};

    /** 键盘是否正在显示 */
    public boolean isShow = false;

    private final Activity activity;
    private LinearLayout keyboardView;
    /**
     * Field that receives key presses; until the first showKeyBoard it is null and onKey acts only
     * on KEY_DONE.
     */
    private EditText current;

    public KeyboardUtil(Activity activity, EditText editText, EditText... editTexts) {
        this.activity = activity;
        bind(editText);
        if (editTexts != null) {
            for (EditText e : editTexts) {
                bind(e);
            }
        }
    }

    private void bind(final EditText editText) {
        if (editText == null) {
            return;
        }
        // Keeps the system soft keyboard from opening when this field gains focus.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyBoard(editText);
                }
            }
        });
        // A field that already has focus gets no new focus event, so a click is what reopens the
        // pad after KEY_DONE hid it.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyBoard(editText);
            }
        });
    }

    /** 为 editText 显示键盘 */
    public void showKeyBoard(EditText editText) {
        current = editText;
        if (keyboardView == null) {
            keyboardView = buildKeyboard();
        }
        // Attaches only on the first show; later calls just make the existing view visible again.
        if (keyboardView.getParent() == null) {
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            // Without a content frame the pad is not shown and isShow keeps its old value.
            if (content == null) {
                return;
            }
            content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        keyboardView.setVisibility(View.VISIBLE);
        isShow = true;
    }

    /** 隐藏键盘 */
    public void hideAllKeyBoard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
        isShow = false;
    }

    /** 处理一个按键 */
    public void onKey(String key) {
        if (KEY_DONE.equals(key)) {
            hideAllKeyBoard();
            return;
        }
        if (current == null) {
            return;
        }
        Editable text = current.getText();
        // getSelectionStart and getSelectionEnd return -1 when there is no selection; clamping to
        // 0 edits at the start instead of passing an invalid index.
        int start = Math.max(0, current.getSelectionStart());
        int end = Math.max(0, current.getSelectionEnd());
        if (KEY_DELETE.equals(key)) {
            // A selected range is removed whole; otherwise the char before the cursor goes, so
            // "123" with the cursor at 3 becomes "12", and a cursor at 0 deletes nothing.
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // A digit replaces any selection, or is inserted at the cursor when start equals end.
            text.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    private LinearLayout buildKeyboard() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#D1D5DB"));
        // A clickable root takes the taps between buttons, so they don't reach the views
        // underneath the pad.
        root.setClickable(true);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(activity);
            for (final String key : row) {
                Button button = new Button(activity);
                button.setText(key);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                // Width 0 with weight 1 splits each row into equal columns.
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(line);
        }
        return root;
    }
}
