package com.fenleno.util;

/**
 * 8421 BCD: two decimal digits a byte, the first digit in the high nibble. A character that is
 * no digit (the spaces that pad a terminal phone) packs as 0.
 */
public class BCD8421Operater
{

    // 字符串需要的BCD字节数，奇数位时前面补0
    public static int getBCDLength(String value)
    {
        if(value == null)
            return 0;
        return (value.length() + 1) / 2;
    }

    /**
     * Packs value into len bytes from offset. An odd-length value gets a leading 0 nibble; digits
     * beyond 2 * len are cut off at the end.
     */
    public static void string2BcdImpl(String value, byte bytes[], int offset, int len)
    {
        String digits = value.length() % 2 == 0 ? value : "0" + value;
        for(int index = 0; index < len; index++)
        {
            int high = 2 * index < digits.length() ? nibble(digits.charAt(2 * index)) : 0;
            int low = 2 * index + 1 < digits.length() ? nibble(digits.charAt(2 * index + 1)) : 0;
            bytes[offset + index] = (byte)((high << 4) | low);
        }
    }

    private static int nibble(char c)
    {
        if(c >= '0' && c <= '9')
            return c - '0';
        return 0;
    }

    public static String bcd2String(byte bytes[], int offset, int len)
    {
        StringBuilder builder = new StringBuilder(len * 2);
        for(int index = offset; index < offset + len; index++)
        {
            builder.append(Character.forDigit((bytes[index] >> 4) & 0x0f, 16));
            builder.append(Character.forDigit(bytes[index] & 0x0f, 16));
        }
        return builder.toString();
    }
}
