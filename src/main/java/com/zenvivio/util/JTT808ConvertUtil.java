/*
 * Converts whole frames between the escaped form sent on the socket and the raw form. decode turns
 * each 0x7d 0x01 or 0x7d 0x02 pair back into one byte, and encode turns each 0x7e or 0x7d into
 * such a pair. Both write a literal 0x7e at the start and end and transform only the sub-buffer
 * between the frame's first and last bytes.
 */
package com.zenvivio.util;

import com.fenleno.core.FenleNo;

/**
 *
 * 转义规则：
 *  0x7e  转义为  0x7d 0x02
     0x7d 转义为 0x7d 0x01
 *
 *  JT/T 808中使用的独特的协议包头和包尾(0x7E)的表示意味着协议数据中不可以包含
 *  0x7E的CodeByte，如果包含则需要进行转义转换。

 */
public class JTT808ConvertUtil {

    /**
     *  解析和反解析
     *  source -> target
     *  source是从socket上读取的
     *  target是需要用于解析的，转移之后
     * @param source 转移之前
     * @param target 转移之后
     */
    public static void decode(FenleNo source, FenleNo target){
        final byte[] bytes = source.getBuffer();
        final FenleNo message = source.getSubBuffer(1, source.limit() - 2);
        int from = message.getBufferOffset();
        int limit = message.limit();
        target.writeByte((byte) 0x7e);
        while (from <= limit) {
            // This looks ahead at from + 1. When a pair matches, the extra from++ skips its second
            // byte, so 0x7d 0x02 becomes a single 0x7e.
            if (bytes[from] == 0x7d && bytes[from + 1] == 0x01) {
                target.writeByte((byte) 0x7d);
                from++;
            } else if (bytes[from] == 0x7d && bytes[from + 1] == 0x02) {
                target.writeByte((byte) 0x7e);
                from++;
            } else {
                target.writeByte(bytes[from]);
            }
            from++;
        }
        target.writeByte((byte) 0x7e);
    }

    /**
     *  source -> target
     *  application -> socket
     *  将发送的数据进行转义
     * @param source 入
     * @param target 出
     */
    public static void encode(FenleNo source, FenleNo target){
        final byte[] bufSource = source.getBuffer();
        final FenleNo message = source.getSubBuffer(1, source.limit() - 2);
        int from = message.getBufferOffset();
        int limit = message.limit();
        target.writeByte((byte) 0x7e);
        // Each byte in the span is handled on its own, so one 0x7e becomes the two bytes 0x7d
        // 0x02.
        while(from <= limit) {
            if(bufSource[from] == 0x7e) {
                target.writeByte((byte) 0x7d);
                target.writeByte((byte) 0x02);
            } else if(bufSource[from] == 0x7d) {
                target.writeByte((byte) 0x7d);
                target.writeByte((byte) 0x01);
            } else {
                target.writeByte(bufSource[from]);
            }
            from ++;
        }
        target.writeByte((byte) 0x7e);
    }
}
