package com.calvivio.decorate.v2;

/**
 * 多选列表的选中变化：interceptCheckChange 返回 true 时阻止这次变化，否则变化后回调 onCheckChanged
 */
public interface OnKeyCheckInterceptor<T> {

    boolean interceptCheckChange(T data, boolean checked);

    void onCheckChanged(T data, boolean checked);
}
