package com.zenvivio.adapter;

import com.zenvivio.core.MsgBody;

/**
 * Creates the body class for a message id; returning null leaves it to the built-in mapping of
 * JTT808BodyUtil.
 */
public interface MsgBodyAdapter {

    MsgBody instanceMsgBody(int messageId);
}
