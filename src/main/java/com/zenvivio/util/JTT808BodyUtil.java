/*
 * Maps a message id to an empty body object that a caller can then decode into. A registered
 * adapter gets the first chance. If none is set or it returns null, a fixed switch picks the
 * class, and any unknown id falls back to TerminalCommonResp.
 */
package com.zenvivio.util;

import com.zenvivio.adapter.MsgBodyAdapter;
import com.zenvivio.core.MsgBody;
import com.zenvivio.req.TerminalRegisterMsg;
import com.zenvivio.resp.CmdRegisterRespMsg;
import com.zenvivio.resp.TerminalCommonResp;

public class JTT808BodyUtil {

    /**
     * Static and shared by every caller. setMsgBodyAdapter replaces it for all later lookups.
     */
    public static MsgBodyAdapter msgBodyAdapter;

    public static MsgBody instanceMsgBody(int messageId) {
        MsgBody msgBody = null;
        if (msgBodyAdapter != null) {
            msgBody = msgBodyAdapter.instanceMsgBody(messageId);
        }

        if (msgBody == null) {
            switch (messageId) {
                case 0x0100:
                    msgBody = new TerminalRegisterMsg();
                    break;
                case 0x8100:
                    msgBody = new CmdRegisterRespMsg();
                    break;
                case 0x8104:
                    msgBody = new CmdRegisterRespMsg();
                    break;
                default:
                    msgBody = new TerminalCommonResp();
            }

        }
        return msgBody;
    }

    /**
     * 如果你需要可以去附加实现对于该消息ID Body类的创建
     *
     * @param adapter
     */
    public static void setMsgBodyAdapter(MsgBodyAdapter adapter) {
        msgBodyAdapter = adapter;
    }
}
