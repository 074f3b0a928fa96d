/*
 * Encrypts and decrypts strings with a key derived from the running app's package name, so text
 * encrypted under one package decrypts only under that same package. Encryption failures throw,
 * and decryption failures return null.
 */
package com.belvaro.common.encrypt;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES(ECB/PKCS5Padding)加解密，密钥为应用包名的 MD5；密文为 Base64(不换行)。
 */
public class AESUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * MD5 yields 16 bytes, so the key is AES-128.
     */
    private static SecretKeySpec key(Context context) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        return new SecretKeySpec(md5.digest(context.getPackageName().getBytes(UTF_8)), "AES");
    }

    public static String encrypt(Context context, String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context));
            // PKCS5 pads to whole 16-byte blocks: "42" becomes 16 bytes, or 24 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    public static String encrypt(Context context, long value) {
        return encrypt(context, String.valueOf(value));
    }

    /**
     * 不是本类产生的密文时返回 null
     */
    public static String decrypt(Context context, String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(context));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
