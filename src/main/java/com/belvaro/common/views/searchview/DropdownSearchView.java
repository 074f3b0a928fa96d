package com.belvaro.common.views.searchview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.common.views.viewentity.SearchViewBean;

import java.util.List;

/**
 * 标题栏下拉的搜索条件面板：两个下拉选择（chosenButton、chosenButton2）、两个时间按钮
 * （chosenButton3、chosenButton4），底部左按钮（如“清空条件”）和“搜索”按钮。
 * 各行标题和提示由 SearchViewBean 给出，没有标题的行不显示。
 */
public class DropdownSearchView extends LinearLayout {

    /** 点击“搜索” */
    public interface OnSearchClickListener {
        void onSearchClick(String search);
    }

    public CustomItemChosenButton chosenButton;
    public CustomItemChosenButton chosenButton2;
    public CustomItemChosenButton chosenButton3;
    public CustomItemChosenButton chosenButton4;
    private TextView title1;
    private TextView title3;
    private TextView title4;
    private TextView title6;
    private Button leftBtn;
    private Button searchBtn;
    private OnSearchClickListener onSearchClickListener;

    public DropdownSearchView(Context context) {
        super(context);
        init(context);
    }

    public DropdownSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        chosenButton = new CustomItemChosenButton(context);
        chosenButton2 = new CustomItemChosenButton(context);
        chosenButton3 = new CustomItemChosenButton(context);
        chosenButton4 = new CustomItemChosenButton(context);
        title1 = addRow(context, chosenButton);
        title3 = addRow(context, chosenButton2);
        title4 = addRow(context, chosenButton3);
        title6 = addRow(context, chosenButton4);

        LinearLayout buttons = new LinearLayout(context);
        leftBtn = new Button(context);
        leftBtn.setText("重置");
        searchBtn = new Button(context);
        searchBtn.setText("搜索");
        buttons.addView(leftBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(searchBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchClickListener != null) {
                    onSearchClickListener.onSearchClick("");
                }
            }
        });
    }

    private TextView addRow(Context context, CustomItemChosenButton button) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = new TextView(context);
        title.setMinWidth(pad * 6);
        row.addView(title);
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.setVisibility(GONE);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return title;
    }

    private static void applyRow(TextView title, CustomItemChosenButton button, String text, String hint) {
        title.setText(text);
        if (hint != null) {
            button.setHint(hint);
            button.setText(hint);
        }
        ((View) title.getParent()).setVisibility(text == null ? GONE : VISIBLE);
    }

    /** 按 bean 设置各行标题和提示 */
    public void setSearchViewBean(SearchViewBean bean) {
        applyRow(title1, chosenButton, bean.getTitle1(), null);
        applyRow(title3, chosenButton2, bean.getTitle3(), null);
        applyRow(title4, chosenButton3, bean.getTitle4(), bean.getHint4());
        applyRow(title6, chosenButton4, bean.getTitle6(), bean.getHint6());
    }

    public void setLeftBtnText(String text) {
        leftBtn.setText(text);
    }

    public void setOnLeftBtnClickListener(OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    /** 第一个下拉的选项，selectFirst 为 true 时选中第一项 */
    public void setCustomItemList(List<? extends CustomItemChoosenEntity> list, boolean selectFirst) {
        setList(chosenButton, list, selectFirst);
    }

    public void setCustomItem2List(List<? extends CustomItemChoosenEntity> list, boolean selectFirst) {
        setList(chosenButton2, list, selectFirst);
    }

    private static void setList(CustomItemChosenButton button, List<? extends CustomItemChoosenEntity> list, boolean selectFirst) {
        button.setCustomItemList(list);
        if (selectFirst) {
            button.choicePosition(0);
        }
    }

    public void setOnCustomItemClickListener(CustomItemChosenButton.IOnCustomItemClickListener listener) {
        chosenButton.setOnCustomItemClickListener(listener);
    }

    public void setOnCustomItem2ClickListener(CustomItemChosenButton.IOnCustomItemClickListener listener) {
        chosenButton2.setOnCustomItemClickListener(listener);
    }
}
