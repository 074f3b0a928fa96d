package com.zenvivio.constant;

import java.nio.charset.Charset;

/**
 * JT/T 808 constants shared by the message bodies.
 */
public class TPMSConsts {

    // 协议中的字符串使用GBK编码
    public static final Charset string_charset = Charset.forName("GBK");

    /**
     * Zero bytes that pad fixed-width string fields; as wide as the widest one (8).
     */
    public static final byte[] empty_buffer = new byte[16];
}
