/*
 * Vertical list mixing read-only key–value rows and key–input rows. setKeyValues clears old rows
 * and, for each entry, builds a KeyValueViewEditText when the entry is a KeyValueEdit and a
 * KeyValueView otherwise. The hint goes to the input box or to the value text, and the listener
 * method matching the row type is called after the row is added.
 */
package com.belvaro.common.views.keyvalueview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 竖排的多行，KeyValue 生成“键：值”行，KeyValueEdit 生成“键：输入框”行。
 */
public class KeyValueListViewWithEditText extends LinearLayout {

    /** 一行：键、值的提示、值 */
    public static class KeyValue {
        /**
         * Fields are public and read once when rows are built; later changes to them do not reach
         * built rows.
         */
        public String key;
        public String hint;
        public String value;

        public KeyValue(String key, String hint, String value) {
            this.key = key;
            this.hint = hint;
            this.value = value;
        }
    }

    /** 值为输入框的一行 */
    public static class KeyValueEdit extends KeyValue {
        /**
         * Adds no data; only its type chooses the editable row.
         */
        public KeyValueEdit(String key, String hint, String value) {
            super(key, hint, value);
        }
    }

    /** 每生成一行回调一次 */
    public interface KeyValueListViewWithEditTextListener {
        void onKeyValueView(String key, String value, KeyValueView keyValueView);

        void onKeyValueViewEditText(String key, String value, KeyValueViewEditText keyValueViewEditText);
    }

    public KeyValueListViewWithEditText(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public KeyValueListViewWithEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setKeyValues(List<KeyValue> keyValues, KeyValueListViewWithEditTextListener listener) {
        // Old rows are removed first; a null list leaves the view empty.
        removeAllViews();
        if (keyValues == null) {
            return;
        }
        for (KeyValue kv : keyValues) {
            // Subclass type is what picks the row kind, so plain KeyValue entries always give
            // read-only rows.
            if (kv instanceof KeyValueEdit) {
                KeyValueViewEditText view = new KeyValueViewEditText(getContext());
                view.setKey(kv.key);
                view.getClearEditText().setHint(kv.hint);
                view.getClearEditText().setText(kv.value);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                if (listener != null) {
                    // Receives the entry's value as given, not text read back from the input box.
                    listener.onKeyValueViewEditText(kv.key, kv.value, view);
                }
            } else {
                KeyValueView view = new KeyValueView(getContext());
                view.setKey(kv.key);
                view.setValueHint(kv.hint);
                view.setValue(kv.value);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                if (listener != null) {
                    listener.onKeyValueView(kv.key, kv.value, view);
                }
            }
        }
    }
}
