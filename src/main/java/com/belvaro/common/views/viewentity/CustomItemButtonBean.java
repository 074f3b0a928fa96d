package com.belvaro.common.views.viewentity;

import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;

/**
 * 带代码的选项，code 为提交给接口的值，text 为显示的文字。
 */
public class CustomItemButtonBean implements CustomItemChoosenEntity {

    public int code;
    public String text;

    public CustomItemButtonBean(int code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
