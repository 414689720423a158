/*
 * Hashes text with the platform MessageDigest over its UTF-8 bytes, then writes the 16-byte digest
 * out one byte at a time as hex.
 */
package com.ixdalix.dianzhuan.uitils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text.
 */
public class MD5 {

    /**
     * The MD5 of the UTF-8 bytes of str as 32 lowercase hex digits.
     */
    public static String getMD5Str(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff widens the signed byte to the range 0-255, so -1 prints as "ff" rather
                // than a sign-extended value. %02x pads 0x0a to "0a", which keeps the result at
                // exactly 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked because every Java platform is
            // required to provide MD5 and UTF-8.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
