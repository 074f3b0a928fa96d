/*
 * Reads and writes one whole message: an opening 0x7e byte, the header, an optional body, a
 * checksum byte and a closing 0x7e. decode checks the checksum before parsing anything, then lets
 * the header's message id and body length pick the body and bound it. encode writes the body
 * before the header so that the body's length can be stored in the header.
 */
package com.zenvivio.core;

import com.fenleno.core.FenleNo;
import com.zenvivio.operator.IPartOperator;
import com.zenvivio.util.ChecksumUtil;
import com.zenvivio.util.JTT808BodyUtil;

public class MsgFrame implements IPartOperator {
    public MsgHeader msgHeader;
    public MsgBody msgBody;
    public int checksum;

    public MsgFrame() {
    }

    public int getChecksum() {
        return checksum;
    }


    public MsgBody getMsgBody() {
        return msgBody;
    }

    public MsgHeader getMsgHeader() {
        return msgHeader;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setMsgBody(MsgBody msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgHeader(MsgHeader msgHeader) {
        this.msgHeader = msgHeader;
    }

    @Override
    public String toString() {
        return "MsgFrame{" +
                "mMsgHeader=" + msgHeader +
                ", mMsgBody=" + msgBody +
                ", checksum=" + checksum +
                '}';
    }

    @Override
    public void decode(FenleNo com) {
        // Starts after the opening flag and spans limit-3 bytes, which leaves out the checksum and
        // the closing flag at the end.
        FenleNo subBuffer = com.getSubBuffer(1, com.limit() - 3);
        setChecksum(ChecksumUtil.getCheckSum(subBuffer.getBuffer(), subBuffer.getBufferOffset(), subBuffer.limit()));
        // On a mismatch only the checksum field changes; the header and body keep whatever they
        // held before.
        if (com.getByte(com.limit() - 2) == getChecksum()) {
            if (msgHeader == null) {
                msgHeader = new MsgHeader();
            }
            msgHeader.decode(subBuffer);
            int bodyLength = msgHeader.getMsgBodyLength();
            // Stops before any body is built when the declared length is negative or larger than
            // the bytes left after the header.
            if (bodyLength < 0 || bodyLength > subBuffer.limit() - subBuffer.position()) {
                return;
            }
            FenleNo fenleNo = subBuffer.getSubBuffer(subBuffer.position(), bodyLength);
            msgBody = JTT808BodyUtil.instanceMsgBody(msgHeader.getMsgId());
            if (msgBody != null) {
                msgBody.decode(fenleNo);
            }
        }
    }

    @Override
    public void encode(FenleNo com) {
        // msgHeader must be set before encoding. Header space starts at offset 1 and takes 12
        // bytes, or 16 with sub-package fields; the body starts right after it.
        int offset = 1;
        int length = 12;
        if (msgHeader.isHasSubPackage()) {
            length = 16;
        }
        FenleNo subBuffer = com.getSubBuffer(offset, length);
        FenleNo msgBodyBuffer = com.getSubBuffer(offset + length);
        if (msgBody != null) {
            msgBody.encode(msgBodyBuffer);
            msgBodyBuffer.flip();
            length += msgBodyBuffer.limit();
            msgHeader.setMsgBodyLength(msgBodyBuffer.limit());
        }
        msgHeader.encode(subBuffer);
        subBuffer.flip();
        FenleNo copyBuffer = com.getSubBuffer(offset, length);
        int checkSum = ChecksumUtil.getCheckSum(com.getBuffer(), copyBuffer.getBufferOffset(), copyBuffer.limit());
        setChecksum((byte) checkSum);
        com.putByte(0, (byte) 0x7e);
        // For example, with no sub-package and a 20-byte body, length is 32, the checksum goes at
        // 33, the closing flag at 34, and the final position is 35.
        com.putByte(length + 1, (byte) checkSum);
        com.putByte(length + 2, (byte) 0x7e);
        length += 3;
        com.position(length);
    }
}
