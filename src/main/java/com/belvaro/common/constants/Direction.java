/*
 * Names the four sides in left, top, right, bottom order.
 */
package com.belvaro.common.constants;

/**
 * 方向（用于按方向设置内边距等）。
 */
public enum Direction {
    LEFT, TOP, RIGHT, BOTTOM
}
