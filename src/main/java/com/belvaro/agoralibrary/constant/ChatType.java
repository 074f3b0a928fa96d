package com.belvaro.agoralibrary.constant;

/**
 * 聊天类型
 */
public enum ChatType {
    /**
     * 还没有聊天
     */
    NONE,
    /**
     * 点对点聊天
     */
    SINGLE,
    /**
     * 多人聊天
     */
    MULTI,
}
