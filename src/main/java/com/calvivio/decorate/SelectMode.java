package com.calvivio.decorate;

/**
 * 列表的选择模式：NONE 不可选，Multi 可多选
 */
public enum SelectMode {
    NONE,
    Multi
}
