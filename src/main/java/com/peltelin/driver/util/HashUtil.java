/*
 * Hex MD5 digests of UTF-8 text, and file extensions taken from paths or URLs.
 */
package com.peltelin.driver.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    private HashUtil() {
    }

    /** MD5 of the text as 32 lower-case hex digits. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two unsigned digits, so byte 0x0a gives "0a" and
                // negative bytes give ff-style pairs; 16 bytes always make 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** The file extension of a path or URL, without query or fragment; "" when there is none. */
    public static String getExtension(String url) {
        String path = url.replaceAll("[?#].*$", "");
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // dot > slash keeps the dot inside the last segment: "a/b.c/d" gives "", "x.tar.gz" gives
        // "gz", and "img.png?v=2" gives "png".
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
