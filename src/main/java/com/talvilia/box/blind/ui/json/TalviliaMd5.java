/*
 * Hashes a string with MD5 over its UTF-8 bytes and renders the digest as lowercase hexadecimal.
 */
package com.talvilia.box.blind.ui.json;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TalviliaMd5 {

     public static String encrypt(String pwd) {
        String newStr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(pwd.getBytes("utf-8"));
            System.err.println(bytes.toString());
            newStr = toHex(bytes);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null if the digest or encoding is unavailable; otherwise 32 characters, since MD5 yields
        // 16 bytes.
        return newStr;
    }

    public static String toHex(byte[] bytes) {
        final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops sign extension, so byte 0xA5 (-91) gives high nibble
            // 10 and low nibble 5, writing "a5".
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }
}
