/*
 * Checks the byte codecs against fixed values: BCD packing of digit strings, hex text through the
 * FenleNo buffer, and fixed-width numbers in both byte orders. Each buffer test writes, calls
 * flip() and then reads back from the same FenleNo.
 */
package com.fenleno.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fenleno.core.FenleNo;

import org.junit.Test;

public class ByteCodecTest {

    /** The terminal phone in the header: 12 characters into 6 BCD bytes, padding spaces as 0. */
    @Test
    public void bcdPacksTwoDigitsPerByteAndPadsOddLengthInFront() {
        byte[] bytes = new byte[6];
        // The input is 11 characters, an odd count, so a 0 is put in front and the trailing space
        // counts as 0. Paired up, 0,1|3,8|0,0|1,3|8,0|0,0 gives 01 38 00 13 80 00.
        BCD8421Operater.string2BcdImpl("1380013800 ", bytes, 0, 6);
        assertArrayEquals(new byte[]{0x01, 0x38, 0x00, 0x13, (byte) 0x80, 0x00}, bytes);
        assertEquals("013800138000", BCD8421Operater.bcd2String(bytes, 0, 6));
        // 12 characters pack into 12/2 = 6 bytes. A null string gives 0 instead of throwing.
        assertEquals(6, BCD8421Operater.getBCDLength("13800138000 "));
        assertEquals(0, BCD8421Operater.getBCDLength(null));
    }

    @Test
    public void hexTextRoundTripsThroughTheBuffer() {
        FenleNo buffer = new FenleNo(new byte[8]);
        // Input in mixed case comes back upper case, so 7d is read as 7D.
        buffer.writeHexString("7E7d01");
        buffer.flip();
        assertEquals("7E7D01", buffer.readHexString(3));
        // Three hex characters is an odd count, so a 0 goes in front, as with BCD: abc becomes 0a
        // bc.
        assertArrayEquals(new byte[]{0x0a, (byte) 0xbc}, HexStringUtils.chars2Bytes("abc".toCharArray()));
    }

    /** Numbers are big-endian unless switched, and negative values keep their sign. */
    @Test
    public void numbersAreBigEndianByDefault() {
        FenleNo buffer = new FenleNo(new byte[16]);
        // In two's complement, -2 as a short is ff fe, and the high byte is written first.
        buffer.writeShort((short) -2);
        buffer.writeInteger(0x01020304);
        buffer.writeLong(-5L);
        byte[] raw = buffer.getBuffer();
        assertEquals((byte) 0xff, raw[0]);
        assertEquals((byte) 0xfe, raw[1]);
        // raw[2] to raw[5] hold 01 02 03 04, right after the two bytes of the short.
        assertEquals(0x01, raw[2]);
        assertEquals(0x04, raw[5]);
        buffer.flip();
        assertEquals(-2, buffer.readShort());
        assertEquals(0x01020304, buffer.readInteger());
        assertEquals(-5L, buffer.readLong());

        FenleNo little = new FenleNo(new byte[4]);
        // Little-endian writes the lowest byte, 04, first. Reading back in the same order restores
        // the value.
        little.setBigEndian(false);
        little.writeInteger(0x01020304);
        assertEquals(0x04, little.getBuffer()[0]);
        little.flip();
        assertEquals(0x01020304, little.readInteger());
    }
}
