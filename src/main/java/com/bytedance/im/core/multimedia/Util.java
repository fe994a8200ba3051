/*
 * Holds file helpers for media messages. fileToMD5 streams a file through an MD5 digest in 8 KB
 * chunks and returns it as lowercase hex. closeQuietly releases the stream whatever happened,
 * swallowing close errors.
 */
package com.bytedance.im.core.multimedia;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File helpers of the media messages.
 */
public class Util {

    /**
     * Hex MD5 of the file's bytes; null when it cannot be read.
     */
    public static String fileToMD5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) digest.update(buffer, 0, n);
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two hex digits, so the 16-byte digest gives a 32-character
            // string.
            for (byte b : digest.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure; a stream that never opened is null and is skipped.
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
