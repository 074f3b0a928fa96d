package com.belvaro.common.views.viewentity;

/**
 * 下拉搜索条件面板各行的标题和提示：1 第一个选择按钮，3 第二个选择按钮，4、6 两个时间按钮。
 */
public class SearchViewBean {

    public String title1;
    public String title3;
    public String title4;
    public String hint4;
    public String title6;
    public String hint6;

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getTitle4() {
        return title4;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public String getHint4() {
        return hint4;
    }

    public void setHint4(String hint4) {
        this.hint4 = hint4;
    }

    public String getTitle6() {
        return title6;
    }

    public void setTitle6(String title6) {
        this.title6 = title6;
    }

    public String getHint6() {
        return hint6;
    }

    public void setHint6(String hint6) {
        this.hint6 = hint6;
    }
}
