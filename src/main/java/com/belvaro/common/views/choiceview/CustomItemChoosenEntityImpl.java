/*
 * Option holding a display text and an arbitrary key-value map. putInfo returns this so calls can
 * be chained, and getInfo returns null for a key that was never put.
 */
package com.belvaro.common.views.choiceview;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用选项：显示文字，另可附带任意键值信息。
 */
public class CustomItemChoosenEntityImpl implements CustomItemChoosenEntity {

    public String text;
    public final Map<String, Object> infos = new HashMap<>();

    public CustomItemChoosenEntityImpl(String text) {
        this.text = text;
    }

    public CustomItemChoosenEntityImpl putInfo(String key, Object value) {
        infos.put(key, value);
        return this;
    }

    public Object getInfo(String key) {
        return infos.get(key);
    }

    @Override
    public String getText() {
        return text;
    }
}
