/*
 * Encrypts and decrypts text with Triple DES in ECB mode, carrying ciphertext as Base64. Both
 * directions turn any failure, and a null key, into null.
 */
package com.belvaro.common.net.encrypt;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密，密文为 Base64 文本。
 * 密钥取字符串的 UTF-8 字节，多于 24 字节截断，不足补 0。
 */
public class TDESDigestUtils {

    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 加密失败或 text 为 null 时返回 null。
     */
    public static String encrypt(String key, String text) {
        if (key == null || text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            // Padding rounds up to whole 8-byte blocks and always adds at least one byte: 5 bytes
            // of text give 8 bytes, 12 Base64 characters; 8 bytes give 16, 24 characters.
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF8)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 密文为空、不是本密钥加密的或已损坏时返回 null。
     */
    public static String decrypt(String key, String cipherText) {
        if (key == null || cipherText == null || cipherText.length() == 0) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // Only leading and trailing whitespace is trimmed; the basic decoder rejects a line
            // break inside, which then returns null.
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.trim())), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        // E.g. a 10-byte key gets 14 zero bytes appended; a 30-byte key loses its last 6.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), 24), "DESede");
    }
}
