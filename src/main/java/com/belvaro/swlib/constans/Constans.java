/*
 * Shared int constants: a timeout, a message type and room state codes.
 */
package com.belvaro.swlib.constans;

/**
 * 存放常量
 */

public class Constans {
    public static final int TIME_OUT_SINGLE_CHATTING = 3500;
    //message type
    public static final int TYPE_EXIT_ROOM=100;

    //room model declare

    public static final int ROOM_DISMISS = 0;
    public static final int ROOM_UN_CHATING=1;
    public static final int ROOM_CHATING=2;

    /**
     * Equals ROOM_CHATING, and END_CHAT equals ROOM_UN_CHATING, so an int value alone cannot tell
     * these pairs apart.
     */
    public static final int ROOM_STATE_START_CHAT= 2;
    public static final int ROOM_STATE_END_CHAT= 1;
    public static final int ROOM_NOT_ADD= 3;
}
