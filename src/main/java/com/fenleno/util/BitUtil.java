/*
 * Gives the byte at a fixed position of a char, short, int or long, and rebuilds those values from
 * bytes passed highest first. Split and join are inverses, so makeInt(int3(x), int2(x), int1(x),
 * int0(x)) returns x.
 */
package com.fenleno.util;

/**
 * Splits numbers into bytes and joins them again. Piece 0 is the lowest byte (x0 = x & 0xff);
 * the make methods take the highest byte first.
 */
public class BitUtil
{

    public static byte char0(char x)
    {
        // The cast keeps only the low 8 bits; the shifted getters below move the wanted byte down
        // first, so int1(0x12345678) is 0x56.
        return (byte)x;
    }

    public static byte char1(char x)
    {
        return (byte)(x >> 8);
    }

    public static byte short0(short x)
    {
        return (byte)x;
    }

    public static byte short1(short x)
    {
        return (byte)(x >> 8);
    }

    public static byte int0(int x)
    {
        return (byte)x;
    }

    public static byte int1(int x)
    {
        return (byte)(x >> 8);
    }

    public static byte int2(int x)
    {
        return (byte)(x >> 16);
    }

    public static byte int3(int x)
    {
        return (byte)(x >> 24);
    }

    public static byte long0(long x)
    {
        return (byte)x;
    }

    public static byte long1(long x)
    {
        return (byte)(x >> 8);
    }

    public static byte long2(long x)
    {
        return (byte)(x >> 16);
    }

    public static byte long3(long x)
    {
        return (byte)(x >> 24);
    }

    public static byte long4(long x)
    {
        return (byte)(x >> 32);
    }

    public static byte long5(long x)
    {
        return (byte)(x >> 40);
    }

    public static byte long6(long x)
    {
        return (byte)(x >> 48);
    }

    public static byte long7(long x)
    {
        return (byte)(x >> 56);
    }

    public static char makeChar(byte b1, byte b0)
    {
        // b0 is masked because a byte widens with sign extension: unmasked, 0xF0 becomes
        // 0xFFFFFFF0 and the OR wipes the high byte. b1 needs no mask, since the cast drops every
        // bit above 16, so makeShort(0x12, 0xF0) is 0x12F0.
        return (char)((b1 << 8) | (b0 & 0xff));
    }

    public static short makeShort(byte b1, byte b0)
    {
        return (short)((b1 << 8) | (b0 & 0xff));
    }

    public static int makeInt(byte b3, byte b2, byte b1, byte b0)
    {
        // b3 goes unmasked because shifting by 24 pushes its sign bits out of the int; the lower
        // three must be masked or their sign bits would overwrite the bytes above them.
        return (b3 << 24) | ((b2 & 0xff) << 16) | ((b1 & 0xff) << 8) | (b0 & 0xff);
    }

    public static long makeLong(byte b7, byte b6, byte b5, byte b4, byte b3, byte b2, byte b1, byte b0)
    {
        // Same rule as makeInt: only b7 can skip the mask, as a shift of 56 leaves none of its
        // extended sign bits inside the long.
        return ((long)b7 << 56) | (((long)b6 & 0xff) << 48) | (((long)b5 & 0xff) << 40) | (((long)b4 & 0xff) << 32)
                | (((long)b3 & 0xff) << 24) | (((long)b2 & 0xff) << 16) | (((long)b1 & 0xff) << 8) | ((long)b0 & 0xff);
    }
}
