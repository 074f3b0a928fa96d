/*
 * Hashes the UTF-8 bytes of a string with MD5 or SHA-1 and returns lowercase hex: 32 characters
 * for MD5, 40 for SHA-1.
 */
package com.belvaro.common.net.encrypt;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要：按算法计算 UTF-8 文本的摘要，输出小写十六进制。
 */
public class DigestUtils {

    public enum ALGORITHM {
        MD5("MD5"),
        SHA1("SHA-1");

        private final String name;

        ALGORITHM(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * text 为 null 时返回 null。
     */
    public static String encode(String text, ALGORITHM algorithm) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm.getName());
            return toHex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-1, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign extension of a negative byte: -1 (0xFF) gives
            // 15 and 15, written "ff". A null array throws NullPointerException above.
            sb.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
        }
        return sb.toString();
    }
}
