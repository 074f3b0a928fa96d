/*
 * Contract for an option of CustomItemChosenButton: getText supplies both the popup row and the
 * button text after selection.
 */
package com.belvaro.common.views.choiceview;

/**
 * 下拉选择按钮的选项：按钮和列表上显示的文字。
 */
public interface CustomItemChoosenEntity {

    String getText();
}
