/*
 * Encrypts text with a fixed 3DES key in ECB mode and returns Base64 without line breaks; there is
 * no decrypt method here. encrypt encodes the text as UTF-8, crypt builds a new Cipher on each
 * call, and any crypto error surfaces as an IllegalStateException.
 */
package com.tallevia.manhattan.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES(DESede/ECB/PKCS5Padding)加密, 密文为Base64文本. 发送短信验证码时手机号以密文一同发送,
 * 服务端用同一个密钥解密核对
 */
public class TripleDesUtils {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    // 24字节密钥
    private static final byte[] KEY = "manhattan2017smscodekey!".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plainText) {
        byte[] data = crypt(Cipher.ENCRYPT_MODE, plainText.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 output on a single line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static byte[] crypt(int mode, byte[] input) {
        try {
            // A new Cipher is made per call, so no Cipher instance is shared between calls.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become unchecked exceptions, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
