/*
 * Keeps the parts of a message-body property word (reserved bits, encryption type, body length)
 * beside one combined int. Each part setter rebuilds the combined value from the current parts, so
 * the parts can be set in any order. Setting the combined value directly leaves the parts as they
 * were.
 */
package com.zenvivio.core;

public class BodyAttribute {
    public int msgBodyPropsField;
    public int reservedBit;
    public int encryptionType;
    public int msgBodyLength;

    public BodyAttribute() {
    }

    public int getEncryptionType() {
        return encryptionType;
    }

    public int getMsgBodyLength() {
        return msgBodyLength;
    }

    public int getMsgBodyPropsField() {
        return msgBodyPropsField;
    }

    public int getReservedBit() {
        return reservedBit;
    }

    public void setEncryptionType(int encryptionType) {
        this.encryptionType = encryptionType;
        // The combined value is reserved<<14 plus encryption<<12 plus length. For example,
        // reserved 0, encryption 1 and length 100 give 4096 + 100 = 4196. The parts are added
        // rather than masked, so an oversized part spills into the bits above it.
        msgBodyPropsField = (reservedBit << 14) + (encryptionType << 12) + msgBodyLength;
    }

    public void setMsgBodyLength(int msgBodyLength) {
        this.msgBodyLength = msgBodyLength;
        msgBodyPropsField = (reservedBit << 14) + (encryptionType << 12) + msgBodyLength;
    }

    public void setMsgBodyPropsField(int msgBodyPropsField) {
        this.msgBodyPropsField = msgBodyPropsField;
    }

    public void setReservedBit(int reservedBit) {
        this.reservedBit = reservedBit;
        msgBodyPropsField = (reservedBit << 14) + (encryptionType << 12) + msgBodyLength;
    }

    @Override
    public String toString() {
        return "{" +
                "  attr=" + msgBodyPropsField +
                ", reservedBit=" + reservedBit +
                ", encryptionType=" + encryptionType +
                ", msgBodyLength=" + msgBodyLength +
                "}";
    }
}
