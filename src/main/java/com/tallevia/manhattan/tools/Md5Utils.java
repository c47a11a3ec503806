/*
 * Hashes a byte array with MD5 and returns the 16-byte digest as 32 lower-case hex characters, or
 * null if getting or running the digest throws.
 */
package com.tallevia.manhattan.tools;

import java.security.MessageDigest;

public class Md5Utils {

    private Md5Utils() {
    }

    public static final String md5Hex(byte[] data) {
        char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] byteData = md.digest();
            char[] str = new char[byteData.length * 2];
            int k = 0;
            for (int i = 0; i < byteData.length; ++i) {
                byte b = byteData[i];
                // High nibble first: the unsigned shift and mask give an index from 0 to 15, then
                // the low nibble follows, so each byte yields two characters.
                str[k++] = digits[b >>> 4 & 0xf];
                str[k++] = digits[b & 0xf];
            }
            resultString = new String(str);
        } catch (Exception e) {
        }
        return resultString;
    }

}
