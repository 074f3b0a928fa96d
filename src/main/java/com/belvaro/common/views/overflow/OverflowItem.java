package com.belvaro.common.views.overflow;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹出菜单的一项：标题、图标、编号，另可附带任意对象。
 */
public class OverflowItem {

    private final CharSequence title;
    private int icon;
    private int menuId;
    private final Map<String, Object> attaches = new HashMap<>();

    public OverflowItem(CharSequence title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? null : title.toString();
    }

    /** 带样式的标题 */
    public CharSequence getTitleText() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void attachObject(String key, Object value) {
        attaches.put(key, value);
    }

    public Object getAttach(String key) {
        return attaches.get(key);
    }
}
