/*
 * Plate colour codes sent at registration; only the numeric code is kept, and the label argument
 * is dropped.
 */
package com.belvaro.jtt808;

/**
 * 车牌颜色定义
 */
public enum JTTCarPlantType {

    /** 蓝色 */
    COLOR_BLUE(1, "蓝色"),

    /** 黄色 */
    COLOR_YELLOW(2, "黄色"),

    /** 黑色 */
    COLOR_BLACK(3, "黑色"),

    /** 白色 */
    COLOR_WHITE(4, "白色"),

    /** 其他 */
    COLOR_OTHER(9, "其他");

    JTTCarPlantType(int code, String msg) {
        this.code = code;
    }

    public int code;
}
