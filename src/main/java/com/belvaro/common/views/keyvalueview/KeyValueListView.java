/*
 * Vertical list of key–value rows built from a Map. setKeyValues clears old rows, then adds one
 * KeyValueView per entry in the map's iteration order and calls the listener with each new row so
 * the caller can adjust it.
 */
package com.belvaro.common.views.keyvalueview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * 竖排的多行“键：值”，按 Map 的顺序逐行生成 KeyValueView。
 */
public class KeyValueListView extends LinearLayout {

    /** 每生成一行回调一次，可再调整该行 */
    public interface KeyValueListViewListener {
        void onKeyValueView(String key, String value, KeyValueView keyValueView);
    }

    public KeyValueListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public KeyValueListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setKeyValues(Map<String, String> keyValues, KeyValueListViewListener listener) {
        // Old rows are removed first, so each call replaces the list instead of adding to it; a
        // null map leaves it empty.
        removeAllViews();
        if (keyValues == null) {
            return;
        }
        // Row order is the map's iteration order, so a map type with a fixed order is needed for a
        // fixed row order.
        for (Map.Entry<String, String> entry : keyValues.entrySet()) {
            KeyValueView view = new KeyValueView(getContext());
            view.setKey(entry.getKey());
            view.setValue(entry.getValue());
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The callback runs after addView, so the row is already in the layout when the caller
            // changes it.
            if (listener != null) {
                listener.onKeyValueView(entry.getKey(), entry.getValue(), view);
            }
        }
    }
}
