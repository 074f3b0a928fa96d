/*
 * Reads and writes char, short, int and long values at a given array index in either byte order,
 * chosen by one flag that each get and put checks on every call. The methods only decide which
 * array slot holds which byte and leave building and splitting values to BitUtil. No bounds are
 * checked here, so callers pass an index already validated for the value's width.
 */
package com.fenleno.core;

import com.fenleno.util.BitUtil;

public class JavaNumber
{

    /**
     * Holds the inverse of the argument given to setBigEndian; false means big-endian.
     */
    public boolean littleEndian;

    /**
     * Defaults to big-endian.
     */
    public JavaNumber()
    {
        setBigEndian(true);
    }

    public JavaNumber(boolean bigendian)
    {
        setBigEndian(bigendian);
    }

    /**
     * The little-endian branch passes the same two bytes to makeChar in reverse order, so one
     * helper serves both orders; e.g. bytes 0x12, 0x34 become makeChar(0x12, 0x34) big-endian and
     * makeChar(0x34, 0x12) little-endian.
     */
    public char getChar(byte bytes[], int offset)
    {
        if(littleEndian)
            return BitUtil.makeChar(bytes[offset + 1], bytes[offset + 0]);
        else
            return BitUtil.makeChar(bytes[offset + 0], bytes[offset + 1]);
    }

    public int getInt(byte bytes[], int offset)
    {
        if(littleEndian)
            return BitUtil.makeInt(bytes[offset + 3], bytes[offset + 2], bytes[offset + 1], bytes[offset + 0]);
        else
            return BitUtil.makeInt(bytes[offset + 0], bytes[offset + 1], bytes[offset + 2], bytes[offset + 3]);
    }

    /**
     * Same scheme as getInt over eight bytes: big-endian passes offset + 0 first, little-endian
     * passes offset + 7 first.
     */
    public long getLong(byte bytes[], int offset)
    {
        if(littleEndian)
            return BitUtil.makeLong(bytes[offset + 7], bytes[offset + 6], bytes[offset + 5], bytes[offset + 4], bytes[offset + 3], bytes[offset + 2], bytes[offset + 1], bytes[offset + 0]);
        else
            return BitUtil.makeLong(bytes[offset + 0], bytes[offset + 1], bytes[offset + 2], bytes[offset + 3], bytes[offset + 4], bytes[offset + 5], bytes[offset + 6], bytes[offset + 7]);
    }

    public short getShort(byte bytes[], int offset)
    {
        if(littleEndian)
            return BitUtil.makeShort(bytes[offset + 1], bytes[offset + 0]);
        else
            return BitUtil.makeShort(bytes[offset + 0], bytes[offset + 1]);
    }

    public boolean isBigEndian()
    {
        return !littleEndian;
    }

    /**
     * In big-endian mode the char1 byte goes to the lower index and the char0 byte to the higher
     * one; little-endian stores them the other way round.
     */
    public void putChar(byte bytes[], int offset, char x)
    {
        if(littleEndian)
        {
            bytes[offset] = BitUtil.char0(x);
            bytes[offset + 1] = BitUtil.char1(x);
        } else
        {
            bytes[offset + 1] = BitUtil.char0(x);
            bytes[offset] = BitUtil.char1(x);
        }
    }

    /**
     * Touches exactly offset to offset + 3; both branches fill the same four slots, one the mirror
     * of the other.
     */
    public void putInt(byte bytes[], int offset, int x)
    {
        if(littleEndian)
        {
            bytes[offset] = BitUtil.int0(x);
            bytes[offset + 1] = BitUtil.int1(x);
            bytes[offset + 2] = BitUtil.int2(x);
            bytes[offset + 3] = BitUtil.int3(x);
        } else
        {
            bytes[offset + 3] = BitUtil.int0(x);
            bytes[offset + 2] = BitUtil.int1(x);
            bytes[offset + 1] = BitUtil.int2(x);
            bytes[offset] = BitUtil.int3(x);
        }
    }

    public void putLong(byte bytes[], int offset, long x)
    {
        if(littleEndian)
        {
            bytes[offset] = BitUtil.long0(x);
            bytes[offset + 1] = BitUtil.long1(x);
            bytes[offset + 2] = BitUtil.long2(x);
            bytes[offset + 3] = BitUtil.long3(x);
            bytes[offset + 4] = BitUtil.long4(x);
            bytes[offset + 5] = BitUtil.long5(x);
            bytes[offset + 6] = BitUtil.long6(x);
            bytes[offset + 7] = BitUtil.long7(x);
        } else
        {
            bytes[offset + 7] = BitUtil.long0(x);
            bytes[offset + 6] = BitUtil.long1(x);
            bytes[offset + 5] = BitUtil.long2(x);
            bytes[offset + 4] = BitUtil.long3(x);
            bytes[offset + 3] = BitUtil.long4(x);
            bytes[offset + 2] = BitUtil.long5(x);
            bytes[offset + 1] = BitUtil.long6(x);
            bytes[offset] = BitUtil.long7(x);
        }
    }

    public void putShort(byte bytes[], int offset, short x)
    {
        if(littleEndian)
        {
            bytes[offset] = BitUtil.short0(x);
            bytes[offset + 1] = BitUtil.short1(x);
        } else
        {
            bytes[offset + 1] = BitUtil.short0(x);
            bytes[offset] = BitUtil.short1(x);
        }
    }

    /**
     * Both constructors go through here, so the flag is always set from an explicit boolean.
     */
    public void setBigEndian(boolean bigendian)
    {
        littleEndian = !bigendian;
    }
}
