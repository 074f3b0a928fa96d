/*
 * Holds string keys, the log tag used by AgoraMessageUtil, and numeric constants shared by the
 * library.
 */
package com.belvaro.agoralibrary.constant;

public class AgoraConstant {
    public static final String TAG = "iCallback";

    /**
     * 用户ID 标示
     */
    public static final String USER_ID = "uid";

    /**
     * 用户账号 标示， Key 字段
     */
    public static final String ACCOUNT = "account";

    /**
     * 用户信息，Key 字段
     */
    public static final String ACCOUNT_INFO = "accountInfo";

    /**
     * 用户信息，Key 字段
     */
    public static final String PEER_INFO = "PeerInfo";
    /**
     * 频道ID，Key字段
     */
    public static final String CHANNEL_ID = "channelID";
    public static final String GROUP_INFO = "group_info";

    public static final int CHANNEL_ID_LENGTH = 16;

    public static final String EMPTY_CHANNEL_ID = "";
    /**
     * As an int, 0xFFFFFFFF has all 32 bits set and equals -1. PeerCache.convertUid masks with its
     * own long literal.
     */
    public static final int UID_MASK = 0xFFFFFFFF;
}
