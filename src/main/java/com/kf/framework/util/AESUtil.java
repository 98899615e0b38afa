package com.kf.framework.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text; the cipher text travels as Base64 without line breaks.
 * The key is the text key's UTF-8 bytes, so it must be 16, 24 or 32 bytes long.
 */
public class AESUtil {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private AESUtil() {
    }

    /**
     * Encrypts the first length characters of content.
     */
    public static String encode(String content, int length, String key) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.substring(0, length).getBytes(UTF8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encode failed", e);
        }
    }

    /**
     * Decrypts the first length characters of the Base64 text.
     */
    public static String decode(String content, int length, String key) {
        try {
            byte[] data = Base64.decode(content.substring(0, length).trim(), Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), UTF8);
        } catch (Exception e) {
            throw new IllegalStateException("AES decode failed", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return cipher;
    }
}
