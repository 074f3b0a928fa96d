package com.belvaro.common.net.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The saved login password is stored 3DES-encrypted and decrypted at start-up for the automatic
 * login; a value that does not decrypt with the key must give null, which sends the user to the
 * login screen.
 */
public class TDESDigestUtilsTest {

    private static final String KEY = "bab58ccfa2f2ba179b7475ebfb278b88";

    @Test
    public void encryptedPasswordDecryptsWithTheSameKeyOnly() {
        String cipher = TDESDigestUtils.encrypt(KEY, "密码abc123");
        assertNotEquals("密码abc123", cipher);
        assertEquals("密码abc123", TDESDigestUtils.decrypt(KEY, cipher));
        assertNull(TDESDigestUtils.decrypt("TDES_KEY_PLACEHOLDER", cipher));
        assertNull(TDESDigestUtils.decrypt(KEY, ""));
        assertNull(TDESDigestUtils.decrypt(KEY, "not base64 !"));
    }
}
