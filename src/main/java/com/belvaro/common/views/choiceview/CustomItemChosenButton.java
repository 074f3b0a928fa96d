/*
 * An EditText that, when it has options, opens a list in a PopupWindow below itself on click.
 * Picking a row dismisses the popup, records the index, optionally writes the option text into the
 * field and calls the item listener. Options from XML entries, string lists and array resources
 * all pass through setCustomItemList, which also clears the selection. Without inputType the field
 * is made non-focusable with no key listener, so only clicks act on it. mChoosenPosition is -1
 * when nothing is chosen and is range-checked before each use.
 */
package com.belvaro.common.views.choiceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择按钮：设置了选项时点击弹出列表，选中后显示选项文字并回调。
 * 布局里给出 android:inputType 时是可输入的输入框，否则只能点击、不弹输入法；android:entries 给出选项。
 */
public class CustomItemChosenButton extends EditText {

    /** 选项被点击 */
    public interface IOnCustomItemClickListener {
        void onItemChoosenButtonClick(CustomItemChosenButton button, int position, CustomItemChoosenEntity entity);
    }

    /** 按钮文字变化 */
    public interface IOnCustomItemContentChangedListener {
        void onContentChanged(CustomItemChosenButton button, String content);
    }

    private final List<CustomItemChoosenEntity> mCustomItemList = new ArrayList<>();
    /**
     * -1 means nothing is chosen. Values are indices into mCustomItemList.
     */
    private int mChoosenPosition = -1;
    private boolean refreshButtonTextFlag = true;
    private IOnCustomItemClickListener onCustomItemClickListener;
    private IOnCustomItemContentChangedListener onContentChangedListener;
    private OnClickListener customOnClickListener;
    private PopupWindow.OnDismissListener onDismissListener;
    private ScrollView scrollView;
    private PopupWindow popupWindow;

    public CustomItemChosenButton(Context context) {
        super(context);
        init(false);
    }

    public CustomItemChosenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 属性按 id 升序：entries 在 inputType 之前
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries, android.R.attr.inputType});
        CharSequence[] entries = a.getTextArray(0);
        // Any inputType given in XML makes the field editable, whatever its value.
        boolean editable = a.hasValue(1);
        a.recycle();
        init(editable);
        if (entries != null) {
            List<String> list = new ArrayList<>();
            for (CharSequence entry : entries) {
                list.add(entry.toString());
            }
            setCustomStringList(list);
        }
    }

    private void init(boolean editable) {
        if (!editable) {
            // Removing focusability, the cursor and the key listener stops the keyboard and
            // typing, while clicks still reach the click listener.
            setFocusable(false);
            setFocusableInTouchMode(false);
            setCursorVisible(false);
            setKeyListener(null);
        }
        // This handler occupies the view's own click listener. Callers add their logic through
        // setCustomOnClickListener, which runs first.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customOnClickListener != null) {
                    customOnClickListener.onClick(v);
                }
                // With no options, a click only runs the custom listener.
                if (!mCustomItemList.isEmpty()) {
                    showChoiceWindow();
                }
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every text change, including setText calls from setChoosenPosition and
                // resetText.
                if (onContentChangedListener != null) {
                    onContentChangedListener.onContentChanged(CustomItemChosenButton.this, s.toString());
                }
            }
        });
    }

    /** 设置选项，之前的选择清除 */
    public void setCustomItemList(List<? extends CustomItemChoosenEntity> list) {
        mCustomItemList.clear();
        if (list != null) {
            mCustomItemList.addAll(list);
        }
        // The old index could point at a different entry in the new list, so the selection is
        // cleared.
        mChoosenPosition = -1;
    }

    /** 以字符串作为选项 */
    public void setCustomStringList(List<String> list) {
        List<CustomItemChoosenEntity> items = new ArrayList<>();
        if (list != null) {
            for (String s : list) {
                items.add(new CustomItemChoosenEntityImpl(s));
            }
        }
        setCustomItemList(items);
    }

    /** 以字符串数组资源作为选项 */
    public void setArrayStringRes(Context context, int arrayRes) {
        List<String> list = new ArrayList<>();
        for (String s : context.getResources().getStringArray(arrayRes)) {
            list.add(s);
        }
        setCustomStringList(list);
    }

    /**
     * Returns the internal list itself, so edits through it change the options without resetting
     * mChoosenPosition.
     */
    public List<CustomItemChoosenEntity> getmCustomItemList() {
        return mCustomItemList;
    }

    public void setOnCustomItemClickListener(IOnCustomItemClickListener listener) {
        this.onCustomItemClickListener = listener;
    }

    public void setOnCustomItemContentChangedListener(IOnCustomItemContentChangedListener listener) {
        this.onContentChangedListener = listener;
    }

    /** 点击时先执行的监听，弹出列表照常进行 */
    public void setCustomOnClickListener(OnClickListener listener) {
        this.customOnClickListener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** 选中后是否把选项文字显示到按钮上 */
    public void setRefreshButtonTextFlag(boolean flag) {
        this.refreshButtonTextFlag = flag;
    }

    /** 弹出列表前把按钮滚动到可见位置 */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /** 选中某项并显示其文字，不回调 */
    public void setChoosenPosition(int position) {
        // An out-of-range index is ignored and keeps the previous selection and text.
        if (position < 0 || position >= mCustomItemList.size()) {
            return;
        }
        mChoosenPosition = position;
        // When the flag is false, the index is still recorded but the field text stays as it was.
        if (refreshButtonTextFlag) {
            setText(mCustomItemList.get(position).getText());
        }
    }

    public void choicePosition(int position) {
        setChoosenPosition(position);
    }

    public int getChoosenPosition() {
        return mChoosenPosition;
    }

    public CustomItemChoosenEntity getChoosenItem() {
        if (mChoosenPosition < 0 || mChoosenPosition >= mCustomItemList.size()) {
            return null;
        }
        return mCustomItemList.get(mChoosenPosition);
    }

    /** 当前显示的文字 */
    public String getChoosenCity() {
        // When the field is editable this can be typed text, not necessarily an option's text.
        return getText().toString();
    }

    /** 清除选择和文字 */
    public void resetText() {
        mChoosenPosition = -1;
        // setText("") also notifies the content-changed listener with an empty string.
        setText("");
    }

    /** 点击第 position 项：选中、显示并回调 */
    public void performItemClick(int position) {
        setChoosenPosition(position);
        // The callback fires only for a valid index, matching the range check in
        // setChoosenPosition.
        if (onCustomItemClickListener != null && position >= 0 && position < mCustomItemList.size()) {
            onCustomItemClickListener.onItemChoosenButtonClick(this, position, mCustomItemList.get(position));
        }
    }

    private void showChoiceWindow() {
        // A click while the popup is still showing closes it instead of opening a second one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (scrollView != null) {
            // Scrolls to the button's top offset within its parent before the popup anchors below
            // the button.
            scrollView.smoothScrollTo(0, getTop());
        }
        // Row texts are rebuilt on every opening, so the list reflects the current options.
        List<String> texts = new ArrayList<>();
        for (CustomItemChoosenEntity entity : mCustomItemList) {
            texts.add(entity.getText());
        }
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
        popupWindow = new PopupWindow(listView, Math.max(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, together with setOutsideTouchable, lets touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field is read at dismiss time, so a listener set after the popup opened is
                // still called.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first means the dismiss listener runs before performItemClick updates
                // the text and calls the item listener.
                popupWindow.dismiss();
                performItemClick(position);
            }
        });
        popupWindow.showAsDropDown(this);
    }
}
