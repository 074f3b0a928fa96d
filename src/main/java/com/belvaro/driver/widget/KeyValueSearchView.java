/*
 * Builds a full-screen overlay that holds a white panel with a key/value list and a submit button
 * below it. The Builder collects rows in insertion order. The constructor hands them to
 * KeyValueListViewWithEditText, whose callback reports each row view it creates, and those views
 * are recorded in views. Clicking a read-only row forwards its action to the listener. Pressing
 * the button reads every recorded row's current text into an array for onSubmit. The listener
 * field is read at click time, so it can be set after build().
 */
package com.belvaro.driver.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvaro.common.views.keyvalueview.KeyValueListViewWithEditText;
import com.belvaro.common.views.keyvalueview.KeyValueView;
import com.belvaro.common.views.keyvalueview.KeyValueViewEditText;
import com.belvaro.driver.R;

import java.util.ArrayList;
import java.util.List;

public class KeyValueSearchView extends LinearLayout {

    /**
     * Row views in the order the list callback reported them. The submit handler walks them in
     * this order, so each index in the onSubmit array matches a row's position here.
     */
    public List<View> views = new ArrayList<>();
    /**
     * Clicks are silently ignored while this is null.
     */
    public OnClickListener onClickListener;


    public static final class Builder {
        public List<KeyValueListViewWithEditText.KeyValue> keyValues;
        public Context context;
        public String negativeText;

        public Builder(Context context) {
            keyValues = new ArrayList<>();
            this.context = context;
        }

        /**
         * Adds a read-only row, which fires onKeyValueView when clicked. Rows keep the order in
         * which the Builder methods were called.
         */
        public Builder KeyValueText(String tag, String hit, String text) {
            KeyValueListViewWithEditText.KeyValue keyValue = new KeyValueListViewWithEditText.KeyValue(tag, hit, text);
            keyValues.add(keyValue);
            return this;
        }

        /**
         * Adds an editable row. Its typed text is included in onSubmit, but it gets no click
         * callback.
         */
        public Builder KeyValueEdit(String tag, String hit, String text) {
            KeyValueListViewWithEditText.KeyValueEdit keyValueEdit = new KeyValueListViewWithEditText.KeyValueEdit(tag, hit, text);
            keyValues.add(keyValueEdit);
            return this;
        }

        public Builder NegativeButton(String text) {
            // A null or empty text falls back to a built-in default label. This applies only if
            // NegativeButton is actually called.
            this.negativeText = TextUtils.isEmpty(text) ? "搜索" : text;
            return this;
        }

        public KeyValueSearchView build() {
            return new KeyValueSearchView(this);
        }

    }

    public KeyValueSearchView(Builder builder) {
        super(builder.context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color_80000000));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        List<KeyValueListViewWithEditText.KeyValue> keyValues = builder.keyValues;
        String negativeText = builder.negativeText;
        Context context = builder.context;

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(VERTICAL);
        ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // getContext() is builder.context, because that is what the super call received.
        KeyValueListViewWithEditText keyValueListViewWithEditText = new KeyValueListViewWithEditText(getContext());

        // The listener runs once for each row view the list creates, and records it in views so
        // the submit button can read it later.
        keyValueListViewWithEditText.setKeyValues(keyValues, new KeyValueListViewWithEditText.KeyValueListViewWithEditTextListener() {
            @Override
            public void onKeyValueView(final String action, String actionName, final KeyValueView keyValueView) {
                views.add(keyValueView);
                // View.OnClickListener is written out in full because the nested OnClickListener
                // interface shadows that name inside this class.
                keyValueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            onClickListener.onKeyValueView(action, keyValueView);
                        }
                    }
                });
            }

            @Override
            public void onKeyValueViewEditText(String action, String actionName, KeyValueViewEditText keyValueViewEditText) {
                // Editable rows are only recorded, with no click handler. They still contribute
                // their current text on submit.
                views.add(keyValueViewEditText);
            }
        });

        ll.addView(keyValueListViewWithEditText);
        Button negativeButton = new Button(context);
        negativeButton.setTextColor(context.getResources().getColor(R.color.white));
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        negativeButton.setBackgroundResource(R.drawable.bg_boder_no_corner_theme);
        negativeButton.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        negativeButton.setText(negativeText);
        ll.addView(negativeButton);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Example: rows recorded as [read-only "A", editable with typed "b"] produce
                    // params ["A", "b"]. Any view that is neither type is skipped, which shortens
                    // the array.
                    List<String> params = new ArrayList<String>();
                    for (int i = 0; i < views.size(); i ++) {
                        View view = views.get(i);
                        if (view instanceof  KeyValueView) {
                            KeyValueView keyValueView = (KeyValueView) view;
                            params.add(keyValueView.getValueText());
                        } else if (view instanceof KeyValueViewEditText) {
                            KeyValueViewEditText keyValueViewEditText = (KeyValueViewEditText) view;
                            params.add(keyValueViewEditText.getClearEditText().getText().toString());
                        }
                    }
                    onClickListener.onSubmit(params.toArray(new String[params.size()]));
                }
            }
        });
        addView(ll);
    }

    /**
     * This takes this class's own OnClickListener type, so it overloads View.setOnClickListener
     * rather than overriding it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback for row clicks and for submitting the collected values.
     */
    public interface OnClickListener {
        void onKeyValueView(String action, KeyValueView keyValueView);

        void onSubmit(String... param);
    }
}
