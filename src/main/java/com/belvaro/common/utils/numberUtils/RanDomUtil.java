/*
 * Builds random ids of a requested length, drawing each char uniformly from 62 digits and letters
 * through one shared Random.
 */
package com.belvaro.common.utils.numberUtils;

import java.util.Random;

/**
 * 随机 id
 */
public class RanDomUtil {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random random = new Random();

    // length 位的字母数字串
    public static String generateId(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
