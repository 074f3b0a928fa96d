/*
 * Hides the soft keyboard for the window that holds a given view, using that view's window token.
 */
package com.belvaro.common.utils.viewUtils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtils {

    public static void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The context argument is unused; the EditText's own context is used.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        hideKeyboard(editText);
    }

    public static void hideKeyboard(android.app.Activity activity) {
        // Passes the currently focused view, so nothing happens when no view in the activity has
        // focus; the activity itself must be non-null.
        hideKeyboard(activity.getCurrentFocus());
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
