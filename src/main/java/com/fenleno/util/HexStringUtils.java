package com.fenleno.util;

/**
 * Hex text of byte arrays: two upper-case digits a byte, no separators.
 */
public class HexStringUtils
{

    private static final char DIGITS[] = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte bytes[], int offset, int len)
    {
        StringBuilder builder = new StringBuilder(len * 2);
        for(int index = offset; index < offset + len; index++)
        {
            builder.append(DIGITS[(bytes[index] >> 4) & 0x0f]);
            builder.append(DIGITS[bytes[index] & 0x0f]);
        }
        return builder.toString();
    }

    /**
     * Two hex digits make one byte; an odd count is read as if a leading '0' stood before it.
     */
    public static byte[] chars2Bytes(char chars[])
    {
        int odd = chars.length % 2;
        byte result[] = new byte[(chars.length + 1) / 2];
        for(int index = 0; index < chars.length; index++)
        {
            int pos = index + odd;
            int value = Character.digit(chars[index], 16);
            if(value < 0)
                throw new IllegalArgumentException("not a hex digit: " + chars[index]);
            if(pos % 2 == 0)
                result[pos / 2] = (byte)(value << 4);
            else
                result[pos / 2] |= (byte)value;
        }
        return result;
    }
}
