/*
 * Static helpers that hash strings and files into lowercase hex (MD5 for strings and files,
 * SHA-256 for files), convert strings to and from Base64, and form-encode them for URLs, always
 * through UTF-8 bytes. The string helpers catch every exception and return a fallback value, while
 * the file digests let I/O and algorithm errors reach the caller.
 */
package app.env;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class CodecUtils {

    /**
     * Null or empty input returns "" without hashing, and on any exception the input string is
     * returned unchanged instead of a digest.
     */
    public static String md5OfString(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking widens the signed byte to 0–255, so byte -1 becomes 255 and prints as
                // "ff". Values below 16 get a leading zero so each byte yields exactly two digits,
                // for example 10 gives "0a".
                int i = b & 0xff;
                if (i < 0x10) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    public static String base64Encode(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        try {
            // Base64.DEFAULT wraps long output into lines and ends it with a newline, so the
            // result is not a single-line token.
            return Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String base64Decode(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        try {
            // Malformed Base64 makes decode throw, and the catch turns that into "".
            byte[] bytes = Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
            if (bytes == null) {
                return "";
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String urlEncode(String data) {
        try {
            // Form encoding turns spaces into "+" and non-ASCII characters into %XX of their UTF-8
            // bytes. On failure the input is returned as is.
            return URLEncoder.encode(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    public static String md5OfFile(File file) throws IOException, NoSuchAlgorithmException {
        // Null, missing or non-regular paths such as directories return "" rather than throwing.
        // Errors while opening or reading the file still propagate.
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        byte[] buffer = new byte[8192];
        int len;
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(file);
        try {
            // The file is fed to the digest in 8192-byte chunks, so memory use does not grow with
            // file size. The finally closes the stream even when a read fails.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        byte[] md5Bytes = digest.digest();
        for (byte b : md5Bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Same flow as md5OfFile but with SHA-256, giving 64 hex characters instead of 32.
     */
    public static String sha256OfFile(File file) throws IOException, NoSuchAlgorithmException {
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        byte[] buffer = new byte[8192];
        int len;
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        FileInputStream in = new FileInputStream(file);
        try {
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        byte[] shaBytes = digest.digest();
        for (byte b : shaBytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

}
