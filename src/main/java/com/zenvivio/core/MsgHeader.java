/*
 * Reads and writes the message header: a 16-bit message id, a 16-bit body-property word, a 6-byte
 * BCD terminal phone and a 16-bit flow id, plus a 16-bit total and sequence when the sub-package
 * bit is set. Body length, encryption type and reserved bits are kept in a BodyAttribute, and the
 * sub-package numbers in a SubPackageAttribute. The sub-package flag itself is kept here. decode
 * has to read the property word first, because that flag decides whether the last four bytes
 * exist.
 */
package com.zenvivio.core;

import com.fenleno.core.FenleNo;

public class MsgHeader extends ProtocolPart {

    public int msgId;
    public int flowId;

    public final BodyAttribute bodyAttribute;
    public final SubPackageAttribute subPackageAttribute;

    public String terminalPhone;
    public boolean hasSubPackage;

    public MsgHeader() {
        bodyAttribute = new BodyAttribute();
        subPackageAttribute = new SubPackageAttribute();
    }

    /**
     * Packs the reserved bits into bits 15-14, the sub-package flag into bit 13, encryption into
     * bits 12-10 and body length into bits 9-0. Each part is masked, so a length over 1023 loses
     * its high bits. For example, reserved 0, sub-package set, encryption 1 and length 100 give
     * 0x2000|0x400|0x64 = 0x2464.
     */
    private short packAttributeField() {
        int reservedBit = getReservedBit();
        int encryptionType = getEncryptionType();
        int msgBodyLength = getMsgBodyLength();
        boolean hasSubPackage = isHasSubPackage();

        int v = ((reservedBit & 0x03) << 14)
                | ((hasSubPackage ? 1 : 0) << 13)
                | ((encryptionType & 0x07) << 10)
                | (msgBodyLength & 0x3FF);
        return (short) (v & 0xFFFF);
    }

    private int getBodyPropsField() {
        return bodyAttribute.getMsgBodyPropsField();
    }

    @Override
    public void decode(FenleNo com) {
        setMsgId(com.readShort());
        parseMsgBodyProps(com.readShort());
        setTerminalPhone(com.readBCDString(6));
        setFlowId(com.readShort());
        // Only a set sub-package bit adds the two extra fields, which gives the 16-byte header
        // that getLength reports.
        if (isHasSubPackage()) {
            setTotalSubPackage((int) com.readShort());
            setSubPackageSeq((int) com.readShort());
        }
    }

    @Override
    public void encode(FenleNo com) {
        String terminalPhone = getTerminalPhone();
        // A null phone stops encoding before any byte is written.
        if (terminalPhone == null) {
            throw new RuntimeException("terminalPhone is null");
        }
        int length = terminalPhone.length();
        // The phone is cut or right-padded with spaces to exactly 12 characters, so "12345" gets
        // seven spaces; decode reads it back from 6 bytes.
        int maxLen = 12;
        if (length > maxLen) {
            terminalPhone = terminalPhone.substring(0, maxLen);
        } else if (length < maxLen) {
            while (length < maxLen) {
                terminalPhone = terminalPhone + ' ';
                ++length;
            }
        }
        com.writeShort((short) getMsgId());
        // The property word is rebuilt here from the current parts, not taken from the combined
        // value stored in BodyAttribute.
        com.writeShort(packAttributeField());
        com.writeBCDString(terminalPhone);
        com.writeShort((short) getFlowId());
        if (isHasSubPackage()) {
            com.writeShort((short) getTotalSubPackage());
            com.writeShort((short) getSubPackageSeq());
        }
    }

    public int getEncryptionType() {
        return bodyAttribute.getEncryptionType();
    }

    public int getFlowId() {
        return flowId;
    }

    /**
     * Header size in bytes is 2+2+6+2, plus 4 when sub-package fields are present.
     */
    public int getLength() {
        return isHasSubPackage() ? 16 : 12;
    }

    public int getMsgBodyLength() {
        return bodyAttribute.getMsgBodyLength();
    }

    public int getMsgId() {
        return msgId;
    }

    public int getPackageInfoField() {
        return subPackageAttribute.getPackageInfoField();
    }

    public int getReservedBit() {
        return bodyAttribute.getReservedBit();
    }

    public int getSubPackageSeq() {
        return subPackageAttribute.getSubPackageSeq();
    }

    public String getTerminalPhone() {
        return terminalPhone;
    }

    public long getTotalSubPackage() {
        return subPackageAttribute.getTotalSubPackage();
    }

    public boolean isHasSubPackage() {
        return hasSubPackage;
    }

    public void setEncryptionType(int encryptionType) {
        bodyAttribute.setEncryptionType(encryptionType);
    }


    public void setFlowId(int flowId) {
        // Only 16 bits are kept, so -1 becomes 65535.
        this.flowId = flowId & 0xffff;
    }


    public void setHasSubPackage(boolean hasSubPackage) {
        this.hasSubPackage = hasSubPackage;
    }

    public void setMsgBodyLength(int msgBodyLength) {
        bodyAttribute.setMsgBodyLength(msgBodyLength);
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId & 0xffff;
    }

    public void setPackageInfoField(int packageInfoField) {
        subPackageAttribute.setPackageInfoField(packageInfoField);
    }

    public void setReservedBit(int reservedBit) {
        bodyAttribute.setReservedBit(reservedBit);
    }

    public void setSubPackageSeq(int subPackageSeq) {
        subPackageAttribute.setSubPackageSeq(subPackageSeq & 0xffff);
    }

    public void setTerminalPhone(String terminalPhone) {
        this.terminalPhone = terminalPhone;
    }

    public void setTotalSubPackage(int totalSubPackage) {
        subPackageAttribute.setTotalSubPackage(totalSubPackage & 0xffff);
    }

    @Override
    public String toString() {
        return "MsgHeader [\n  msgId=" + msgId +
                ", \n  flowId=" + flowId +
                ", \n  mBodyAttribute=" + bodyAttribute +
                ", \n  terminalPhone=" + terminalPhone +
                ", \n  hasSubPackage=" + hasSubPackage +
                ", \n  subPackageSeq=" + subPackageAttribute +
                "\n]";
    }

    private void setBodyPropsField(int msgBodyProps) {
        bodyAttribute.setMsgBodyPropsField(msgBodyProps);
    }

    private void parseMsgBodyProps(int msgBodyProps) {
        // Clearing the upper bits leaves only the 16-bit word for the masks below. For example,
        // 0x2464 yields length 100, encryption 1, sub-package set and reserved 0.
        msgBodyProps = msgBodyProps & 0xffff;
        // The raw word is stored first. Each part setter that follows then rebuilds
        // BodyAttribute's combined value from its own layout and replaces that raw word.
        setBodyPropsField(msgBodyProps);
        setMsgBodyLength(msgBodyProps & 0X3FF);
        setEncryptionType((msgBodyProps & 0x1c00) >> 10);
        setHasSubPackage(((msgBodyProps & 0x2000) >> 13) == 1);
        setReservedBit((msgBodyProps & 0Xc000) >> 14);
    }
}
