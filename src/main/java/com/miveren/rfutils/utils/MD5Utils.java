/*
 * Computes the hex MD5 digest of a string.
 */
package com.miveren.rfutils.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要.
 */
public class MD5Utils {

    /**
     * @return UTF-8 文本的 MD5，32 位小写十六进制；null 给 null
     */
    public static String digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, which prints as ff;
                // %02x pads to two digits, so 10 prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm the Java platform must provide, so this branch only rethrows the
            // checked exception as an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
