/*
 * A LinearLayout holding one TextView that, on click, opens a PopupWindow with a panel: a
 * function-button row, hidden by default, above a CityChoosenView. The button registers itself as
 * that view's done listener. When the view reports completion, it copies the view's chosen text,
 * closes the popup and forwards the event to its own listener. The shown text lives in textView,
 * while the province/city/county and ViewState live in CityChoosenView, so setText, initCity and
 * getText keep the two consistent.
 */
package com.belvaro.common.views.cityview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 城市选择按钮：显示所选城市，点击在下方弹出功能按钮行（如“全国”）和 CityChoosenView。
 * 选完后按钮显示“省-市(-区县)”，收起面板并回调。
 */
public class CityChoosenButton extends LinearLayout implements CityChoosenView.IOnChoosenViewChoosenDoneListener {

    /** 按钮被点击（面板弹出前） */
    public interface IOnCityChoosenButtonClickListener {
        void onCityChoosenButtonClick(CityChoosenButton button);
    }

    private final TextView textView;
    private final LinearLayout functionLayout;
    private final Button functionButton;
    private final CityChoosenView choosenView;
    private final LinearLayout panel;
    private PopupWindow popupWindow;
    private CityChoosenView.IOnChoosenViewChoosenDoneListener choosenDoneListener;
    private IOnCityChoosenButtonClickListener onCityChoosenButtonClickListener;

    public CityChoosenButton(Context context) {
        this(context, null);
    }

    public CityChoosenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Passing attrs applies XML text attributes to the inner TextView. Its background is
        // cleared because the same attrs would also give it the outer view's background.
        textView = new TextView(context, attrs);
        textView.setSingleLine(true);
        textView.setBackground(null);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        functionLayout = new LinearLayout(context);
        // Stays hidden until setFunctionLayoutVisibility(true).
        functionLayout.setVisibility(GONE);
        functionButton = new Button(context);
        functionLayout.addView(functionButton);
        panel.addView(functionLayout);
        choosenView = new CityChoosenView(context);
        // Completion in the panel comes back through OnChosenViewChosenDone below.
        choosenView.setChoosenDoneListener(this);
        panel.addView(choosenView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityChoosenButtonClickListener != null) {
                    onCityChoosenButtonClickListener.onCityChoosenButtonClick(CityChoosenButton.this);
                }
                // The click listener runs before the panel is shown.
                showChoosenView();
            }
        });
    }

    public void showChoosenView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Already open: a second click does nothing.
            return;
        }
        // The same panel is reused by each new PopupWindow, so it is detached from the previous
        // popup's container; a view that still has a parent cannot be added again.
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        choosenView.showProvinces();
        // A focusable popup takes touches and the back key while open.
        popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);
    }

    /** 收起选择面板 */
    public void hiddenChoosenView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void OnChosenViewChosenDone(CityChoosenView view) {
        // The button text comes from the view's chosen text, not from the caller.
        textView.setText(view.getChoosenText());
        hiddenChoosenView();
        if (choosenDoneListener != null) {
            choosenDoneListener.OnChosenViewChosenDone(view);
        }
    }

    /** 显示文字；代码给出的非空文字算作已选的城市 */
    public void setText(CharSequence text) {
        textView.setText(text);
        if (text != null && text.length() > 0) {
            // Only non-empty text marks the state CHOOSEN_DONE; empty text leaves the state
            // unchanged.
            choosenView.setViewState(CityChoosenView.ViewState.CHOOSEN_DONE);
        }
    }

    /** 显示的城市；未选择(CITY_EMPTY)时占位文字不算城市，返回空串，功能按钮的选择（如“全国”）除外 */
    public CharSequence getText() {
        CharSequence text = textView.getText();
        // Example: with the state at CITY_EMPTY, placeholder text returns "", while text equal to
        // the function button's text counts as a choice and is returned.
        boolean placeholder = getState() == CityChoosenView.ViewState.CITY_EMPTY && !text.toString().equals(functionButton.getText().toString());
        return placeholder ? "" : text;
    }

    /** 设置已选的省、市、区县（不改变显示文字） */
    public void setCounty(String province, String city, String county) {
        choosenView.setCounty(province, city, county);
    }

    /** 按“省-市-区县”设置已选城市和显示文字 */
    public void initCity(String cityString) {
        if (cityString == null || cityString.isEmpty()) {
            // Clears the stored county and the text. setText("") does not change the state.
            setCounty(null, null, null);
            setText("");
            return;
        }
        // Example: "A-B" gives province A, city B and county null; parts after the third are
        // ignored.
        String[] parts = cityString.split("-");
        setCounty(parts[0], parts.length > 1 ? parts[1] : null, parts.length > 2 ? parts[2] : null);
        setText(cityString);
    }

    /** 已选的“省-市-区县”，没有选择时为显示的文字 */
    public String getChoosenCity() {
        String text = choosenView.getChoosenText();
        // Falls back to getText, which can be "" while only placeholder text is shown.
        return text.isEmpty() ? getText().toString() : text;
    }

    public CityChoosenView.ViewState getState() {
        return choosenView.getViewState();
    }

    public void setChoosenDoneListener(CityChoosenView.IOnChoosenViewChoosenDoneListener listener) {
        this.choosenDoneListener = listener;
    }

    public void setOnCityChoosenButtonClickListener(IOnCityChoosenButtonClickListener listener) {
        this.onCityChoosenButtonClickListener = listener;
    }

    /** 是否选到区县一级 */
    public void setThirdLevelFlag(boolean flag) {
        choosenView.setThirdLevelFlag(flag);
    }

    /** 下一级是否带“全境” */
    public void setCityUnLimitedFlag(boolean flag) {
        choosenView.setCityUnLimitedFlag(flag);
    }

    /**
     * Sets the same flag as setCityUnLimitedFlag.
     */
    public void setUnLimitedFlag(boolean flag) {
        choosenView.setCityUnLimitedFlag(flag);
    }

    /** 面板顶部的功能按钮 */
    public Button getFunctionButton() {
        return functionButton;
    }

    public void setFunctionLayoutVisibility(boolean visible) {
        // Controls whether the function-button row appears at the top of the panel.
        functionLayout.setVisibility(visible ? VISIBLE : GONE);
    }
}
